// Stand-in for Forge 47 net.minecraftforge.registries.RegisterEvent
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus once per registry, while that registry takes its mods' entries. */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
