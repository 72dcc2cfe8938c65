// Stand-in for Forge 47 net.minecraftforge.registries.ForgeRegistry
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A registry kept in two maps, id to value in registration order and value to id. Thread-safe. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    @Nullable
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name, @Nullable ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    /** The registry's own id, e.g. minecraft:block. */
    public ResourceLocation getRegistryName() {
        return name;
    }

    /**
     * Unlike Forge's registry, this one gives out no numeric ids and is never frozen, so entries
     * can be added at any time.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        V old = byKey.get(key);
        if (old != null && old != value) {
            throw new IllegalArgumentException("The name " + key + " has been registered twice in " + name);
        }
        byKey.put(key, value);
        // A value already held under another name just gets its reverse entry pointed at the newer
        // name, where Forge refuses an object registered under two names.
        keys.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    @Nullable
    public synchronized V getValue(ResourceLocation key) {
        V value = byKey.get(key);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    @Override
    @Nullable
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return List.copyOf(byKey.values());
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Set.copyOf(byKey.keySet());
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + "]";
    }
}
