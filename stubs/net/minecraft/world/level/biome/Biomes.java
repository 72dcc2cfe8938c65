// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.biome.Biomes
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two biome keys exist in this stub, while Minecraft's Biomes declares one for each vanilla
 * biome.
 */
public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.f_256952_, new ResourceLocation("plains"));
    public static final ResourceKey<Biome> DESERT = ResourceKey.create(Registries.f_256952_, new ResourceLocation("desert"));

    private Biomes() {
    }
}
