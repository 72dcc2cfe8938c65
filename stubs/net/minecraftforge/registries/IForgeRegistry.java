// Stand-in for Forge 47 net.minecraftforge.registries.IForgeRegistry
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A registry: ids to values and back. */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The value of the id; for an unknown id the registry's default (air for blocks and items), else null. */
    @Nullable
    V getValue(ResourceLocation key);

    /** The id of the value, null when it is not registered. */
    @Nullable
    ResourceLocation getKey(V value);

    /** The values in the order they were registered. */
    Collection<V> getValues();

    Set<ResourceLocation> getKeys();
}
