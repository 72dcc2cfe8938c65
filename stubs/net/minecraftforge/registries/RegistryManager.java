// Stand-in for Forge 47 net.minecraftforge.registries.RegistryManager
package net.minecraftforge.registries;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Every registry by its id, made on first use; blocks and items default to air. */
public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private static final Map<ResourceLocation, ResourceLocation> DEFAULT_KEYS = Map.of(
            new ResourceLocation("block"), new ResourceLocation("air"),
            new ResourceLocation("item"), new ResourceLocation("air"));

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new ConcurrentHashMap<>();

    private RegistryManager() {
    }

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceLocation name) {
        // Forge gives null for an unknown name; this stub makes an empty registry.
        return (ForgeRegistry<V>) registries.computeIfAbsent(name, n -> new ForgeRegistry<>(n, DEFAULT_KEYS.get(n)));
    }

    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return getRegistry(key.m_135782_());
    }

    /** Stand-in only: every registry made so far, for the loader's registration events. */
    public List<ForgeRegistry<?>> getRegistries() {
        return List.copyOf(registries.values());
    }
}
