// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.loot.LootParams
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** What a loot roll is given; here only the level (no loot tables run). */
public class LootParams {
    private LootParams() {
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }
    }
}
