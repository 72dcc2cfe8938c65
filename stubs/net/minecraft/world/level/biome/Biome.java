// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.biome.Biome
package net.minecraft.world.level.biome;

/** A biome; the host knows biomes only by their registry id (no climate, no generation). */
public final class Biome {
}
