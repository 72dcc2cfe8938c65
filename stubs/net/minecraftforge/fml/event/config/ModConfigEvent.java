// Stand-in for Forge 47 net.minecraftforge.fml.event.config.ModConfigEvent
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus when a config's values are in. */
public class ModConfigEvent extends Event {
    /**
     * Unlike Forge's, it carries no ModConfig.
     */
    public static class Loading extends ModConfigEvent {
    }
}
