/*
 * Starts real servers in temporary folders and checks what the mod sets up at load. One test
 * covers the mod's registered ids, the order of its creative tab and the sync packet on its
 * channel. Another checks how config values read from the file, including ones that are replaced
 * or fall back. The last lets a world datapack replace and add tax, biome and crop data. Each test
 * stops its server, and each start gets its own run folder, so no config or world carries over
 * between starts.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import galtara.wtfsajuuk.mc.globalvillages.datapack.BiomeTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItems;
import galtara.wtfsajuuk.mc.globalvillages.datapack.managers.GVDataManagers;
import galtara.wtfsajuuk.mc.globalvillages.network.sync.VillageCenterSyncPacket;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVNetwork;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraph;

/**
 * The mod loads in the stand-in host: its registries, tab and channel, its config file, and the
 * datapack reload that fills the tax, biome and crop data.
 */
class LoadingTest {

    /**
     * JUnit gives each test a new empty folder, so worlds and config files from other tests never
     * show up.
     */
    @TempDir
    Path tempDir;

    /**
     * Order matters: the tab is compared as a list in this order, while the registries are
     * compared as sets.
     */
    private static final List<String> ITEMS = List.of("village_center", "land_marketplace", "docks",
            "land_route_node", "water_route_node", "land_surveyor_staff", "water_navigator_compass",
            "connection_disruptor");

    @Test
    void startRegistersTheModsContentTabAndPacket() {
        // No config is written here, so defaults apply. Only the registries and channel are
        // checked, not any values.
        MinecraftServer server = MinecraftServer.start(tempDir.resolve("run"));

        // Five blocks, against eight items: the staff, compass and disruptor are items without
        // blocks.
        assertEquals(Set.of("village_center", "land_marketplace", "docks", "land_route_node", "water_route_node"),
                modIds(ForgeRegistries.BLOCKS));
        assertEquals(Set.copyOf(ITEMS), modIds(ForgeRegistries.ITEMS));
        assertEquals(Set.of("village_center", "land_marketplace", "docks"), modIds(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(Set.of("village_center_gui_container", "trade_config_gui_container"),
                modIds(ForgeRegistries.MENU_TYPES));

        // The tab is found by its id "globalvillages:itemgroup.globalvillages" in the active
        // creative tab registry.
        CreativeModeTab tab = RegistryManager.ACTIVE.<CreativeModeTab>getRegistry(Registries.f_279569_)
                .getValue(id("itemgroup.globalvillages"));
        assertEquals(ITEMS.stream().map(LoadingTest::id).toList(), tab.getDisplayItems().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList());

        // The sync packet must be on the channel, or the server could not send village data to the
        // overview screen.
        assertTrue(GVNetwork.INSTANCE.hasMessage(VillageCenterSyncPacket.class));
        server.stop();
    }

    @Test
    void configFileReachesConfigAndBadValuesFallBack() throws IOException {
        Path runDir = tempDir.resolve("run1");
        // Five settings in one file: a known item, an interval, an oversized village size and both
        // route distances.
        MinecraftServer server = start(runDir, "villageCurrency = \"minecraft:diamond\"", "villageScanInterval = 7",
                "villageSize = 9999", "route_node_min_distance = 12", "route_node_max_distance = 40");
        assertSame(Items.DIAMOND, Config.villageCurrency);
        // the tax currency is taken from the config on the datapack reload
        assertEquals("minecraft:diamond", RewardItems.getCurrancyInstance().getItem());
        assertEquals(7, Config.villageScanInterval);
        // The 9999 from the file is not kept. The config reads 150 instead.
        assertEquals(150, Config.villageSize);
        // The route node distances end up in RouteGraph's static fields, not only in Config.
        assertEquals(12, RouteGraph.minDistance);
        assertEquals(40, RouteGraph.maxDistance);
        server.stop();

        runDir = tempDir.resolve("run2");
        // A separate run folder, so this server reads a config holding just the unknown currency.
        server = start(runDir, "villageCurrency = \"nosuchmod:coin\"");
        // An item id that is not registered falls back to emerald, both in Config and for the tax
        // currency.
        assertSame(Items.EMERALD, Config.villageCurrency);
        assertEquals("minecraft:emerald", RewardItems.getCurrancyInstance().getItem());
        // The interval was not in this file and reads 120, so the 7 from the first server did not
        // carry over.
        assertEquals(120, Config.villageScanInterval);
        server.stop();
    }

    @Test
    void worldDatapackOverridesAndAddsData() throws IOException {
        Path runDir = tempDir.resolve("run");
        Path data = runDir.resolve("world/datapacks/testpack/data");
        // Replaces the shipped farmer data, giving levels 1 and 2 and allowing only carrots for
        // farm yield.
        write(data.resolve("minecraft/villager_tax/farmer.json"), """
                {"professionTax": {"1": {"currency": 7, "taxItems": [{"item": "minecraft:diamond", "quantity": 1}]},
                                   "2": {"currency": 9, "taxItems": []}},
                 "farmYieldData": {"allowedBlocks": ["minecraft:carrots"], "yieldFactors": {"1": 3, "2": 5}}}""");
        // Adds a biome that builds on desert, with its own beef value and a default of 0.8.
        write(data.resolve("minecraft/village_specialization/savanna.json"), """
                {"name": "Savanna", "baseBiomeId": "minecraft:desert", "defaultAdjustment": 0.8,
                 "itemAdjustments": {"minecraft:beef": 3.0}}""");
        write(data.resolve("globalvillages/crops/crop_data.json"), """
                {"golden_crop": {"requiredLevel": 2, "randomItem": false,
                                 "itemYield": [{"item": "minecraft:diamond", "quantity": 1}]}}""");
        // Files that do not parse are skipped; the others and the links made after them still load.
        for (String broken : List.of("minecraft/village_specialization/broken.json", "minecraft/villager_tax/broken.json",
                "forge/crops/crop_data.json"))
            write(data.resolve(broken), "{\"name\": ");
        write(data.resolve("biomesoplenty/crops/crop_data.json"), """
                {"berry": {"requiredLevel": 1, "randomItem": false,
                           "itemYield": [{"item": "minecraft:sweet_berries", "quantity": 1}]}}""");
        // The world folder holds the datapack before the server starts, so the first data load
        // already includes it.
        MinecraftServer server = MinecraftServer.start(runDir);

        ProfessionTaxData farmer = GVDataManagers.PROFESSION_TAX.get("minecraft:farmer");
        // Exactly the levels in the file, with no other levels left over from shipped data.
        assertEquals(Set.of("1", "2"), farmer.getProfessionTax().keySet());
        assertEquals(7, farmer.getProfession("1").getCurrency());
        assertEquals("minecraft:diamond", farmer.getProfession("1").getTaxItems().get(0).getItem());
        // Comes from yieldFactors "2": 5 in the pack file.
        assertEquals(5, farmer.getLevelYield("2"));
        assertTrue(farmer.getFarmYieldData().isAllowed("minecraft:carrots"));
        // The pack's allowedBlocks list replaces, not extends, so wheat is no longer allowed.
        assertFalse(farmer.getFarmYieldData().isAllowed("minecraft:wheat"));
        // the shipped files the pack does not replace stay
        assertTrue(GVDataManagers.PROFESSION_TAX.get("minecraft:butcher").hasEntityYieldData());

        BiomeTaxData savanna = GVDataManagers.BIOME_TAX.get("minecraft:savanna");
        // The base is the same object as the loaded desert entry, not a copy.
        assertSame(GVDataManagers.BIOME_TAX.get("minecraft:desert"), savanna.getBaseBiome());
        assertEquals(3.0, savanna.getItemAdjustment("minecraft:beef"));
        // Cod is not in the pack's itemAdjustments, yet it reads 0.5 rather than the file's 0.8
        // default. Carrot, on the next line, does get that default.
        assertEquals(0.5, savanna.getItemAdjustment("minecraft:cod"));
        assertEquals(0.8, savanna.getItemAdjustment("minecraft:carrot"));
        assertSame(GVDataManagers.BIOME_TAX.get("minecraft:plains"),
                GVDataManagers.BIOME_TAX.get("minecraft:desert").getBaseBiome());

        // Keys take the namespace of the folder holding the file, so the entry is
        // "globalvillages:golden_crop" and the bare name finds nothing.
        assertEquals(2, GVDataManagers.CROP_YIELD.get("globalvillages:golden_crop").getRequiredLevel());
        assertNull(GVDataManagers.CROP_YIELD.get("golden_crop"));
        // Wheat crop data still loads although the pack adds its own crop files.
        assertEquals("minecraft:wheat", GVDataManagers.CROP_YIELD.get("minecraft:wheat").getItemYield().get(0).getItem());
        // The biomesoplenty crop file parses, yet its entry is not loaded.
        assertNull(GVDataManagers.CROP_YIELD.get("biomesoplenty:berry"));
        server.stop();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(GlobalVillagesMod.MOD_ID, path);
    }

    /**
     * Keeps only keys that match the mod's id and collects the other part of each, so the checks
     * can list bare names such as "docks".
     */
    private static Set<String> modIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(key -> key.m_135827_().equals(GlobalVillagesMod.MOD_ID))
                .map(ResourceLocation::m_135815_).collect(Collectors.toSet());
    }
}
