// Stand-in for Minecraft 1.20.1 net.minecraft.core.Registry
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    /** getKey: the id of a value, null when it is not registered. */
    @Nullable
    ResourceLocation m_7981_(T value);

    @Nullable
    T get(ResourceLocation id);

    Holder<T> getHolderOrThrow(ResourceKey<T> key);
}
