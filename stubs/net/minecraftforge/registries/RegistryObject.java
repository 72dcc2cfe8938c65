// Stand-in for Forge 47 net.minecraftforge.registries.RegistryObject
package net.minecraftforge.registries;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A registry entry to come: get() gives it once it is registered and throws before. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable
    private volatile T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        T current = value;
        if (current == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return current;
    }

    public ResourceLocation getId() {
        return id;
    }

    void updateReference(T registered) {
        value = registered;
    }
}
