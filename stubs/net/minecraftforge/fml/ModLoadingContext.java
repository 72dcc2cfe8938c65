// Stand-in for Forge 47 net.minecraftforge.fml.ModLoadingContext
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod being loaded: set by the loader while it constructs the mod and registers its subscribers. */
public class ModLoadingContext {
    private static volatile ModLoadingContext active;

    private final String modId;
    private final FMLJavaModLoadingContext extension;
    private final List<ModConfig> configs = new ArrayList<>();

    ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.extension = new FMLJavaModLoadingContext(modBus);
    }

    /**
     * Forge keeps this context per thread and never throws here, but this stub shares one static
     * context and throws when none is set.
     */
    public static ModLoadingContext get() {
        if (active == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return active;
    }

    static void setActive(ModLoadingContext context) {
        active = context;
    }

    public FMLJavaModLoadingContext extension() {
        return extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    List<ModConfig> getConfigs() {
        return configs;
    }
}
