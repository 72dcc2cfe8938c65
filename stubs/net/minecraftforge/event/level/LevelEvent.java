// Stand-in for Forge 47 net.minecraftforge.event.level.LevelEvent
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    /**
     * Forge returns a LevelAccessor here.
     */
    public Level getLevel() {
        return level;
    }

    /** Posted when a level has been made (or loaded). */
    public static class Load extends LevelEvent {
        public Load(Level level) {
            super(level);
        }
    }

    /** Posted before a level is saved. */
    public static class Save extends LevelEvent {
        public Save(Level level) {
            super(level);
        }
    }
}
