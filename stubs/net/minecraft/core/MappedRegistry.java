// Stand-in for Minecraft 1.20.1 net.minecraft.core.MappedRegistry
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry mapping ids to values and values back to ids. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder<T>> byLocation = new ConcurrentHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public synchronized Holder<T> register(ResourceKey<T> entryKey, T value) {
        ResourceLocation id = entryKey.m_135782_();
        if (byLocation.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        }
        // Unlike Minecraft, which returns a Holder.Reference bound to this registry, the stub
        // returns a direct holder; it also has no freezing, so registering never fails because the
        // registry is frozen.
        Holder<T> holder = Holder.direct(value);
        byLocation.put(id, holder);
        byValue.put(value, id);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public synchronized ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T get(ResourceLocation id) {
        Holder<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public Holder<T> getHolderOrThrow(ResourceKey<T> entryKey) {
        Holder<T> holder = byLocation.get(entryKey.m_135782_());
        if (holder == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        }
        return holder;
    }
}
