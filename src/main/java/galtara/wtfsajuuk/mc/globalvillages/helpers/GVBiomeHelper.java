package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public class GVBiomeHelper {

    public static String getBiomeText(ServerLevel serverLevel, BlockPos pos) {
        // Get the biome at the given block position
        Biome biome = serverLevel.m_204166_(pos).m_203334_();

        // Use the dynamic registry to get the biome registry
        Registry<Biome> biomeRegistry = serverLevel.m_9598_().m_175515_(Registries.f_256952_);

        // Get the ResourceLocation (e.g., minecraft:forest)
        ResourceLocation biomeKey = biomeRegistry.m_7981_(biome);

        // A biome missing from the registry yields an empty string instead of null.
        if (biomeKey != null) {
            String namespace = biomeKey.m_135827_(); // "minecraft"
            String biomeName = biomeKey.m_135815_(); // "forest", "desert", etc.
            return String.format("%s:%s", namespace, biomeName);
        }

        return "";
    }

}
