// Stand-in for Forge 47 net.minecraftforge.registries.DeferredRegister
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Entries of one mod for one registry, made by their suppliers in declaration order when the
 * registry's RegisterEvent reaches the mod bus this register is attached to.
 */
public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean registered;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(RegistryManager.ACTIVE.getRegistry(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // A name used twice is not refused here, unlike Forge, which throws at once. Each call
        // makes a RegistryObject with no equals of its own, so both entries stay. The second then
        // fails when the registry takes it, if its value differs.
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        attached = true;
        bus.addListener(this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) {
            return;
        }
        registered = true;
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> entry : entries.entrySet()) {
            T value = entry.getValue().get();
            registry.register(entry.getKey().getId(), value);
            ((RegistryObject<T>) entry.getKey()).updateReference(value);
        }
    }
}
