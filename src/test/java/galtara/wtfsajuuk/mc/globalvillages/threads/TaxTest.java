/*
 * Tests the nightly village tax in two ways. Full-world tests place a village center on a stone
 * floor, build beds, doors and farms, spawn villagers and animals, tick through the scans to
 * nightfall, and then inspect the center's slots, a nearby chest, the village JSON file and the
 * owner's messages. Rule tests start a server only to load the shipped data and a tanner or tagger
 * world datapack, build VillageData by hand and run VillageTaxDistributionTask directly, comparing
 * the result items as tallies and the alert lists. Each test starts and stops its own server.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

/** The nightly tax into the village storage, the item buffer, and the rules they rest on. */
class TaxTest {
    /** A world datapack profession: tax for level 1 only, farming carrots only. */
    private static final String TANNER = "{\"professionTax\": {\"1\": {\"currency\": 2, \"taxItems\": ["
            + "{\"item\": \"minecraft:leather\", \"quantity\": 4}, {\"item\": \"minecraft:wheat\", \"quantity\": 4},"
            + " {\"item\": \"minecraft:carrot\", \"quantity\": 4}]}},"
            + " \"farmYieldData\": {\"allowedBlocks\": [\"minecraft:carrots\"], \"yieldFactors\": {\"1\": 3, \"2\": 3}}}";
    /**
     * Profession ids used as keys in VillageData; TANNER_ID matches the file name tanner.json that
     * startWithTanner writes.
     */
    private static final String FARMER = "minecraft:farmer", BUTCHER = "minecraft:butcher", TANNER_ID = "globalvillages:tanner";

    /**
     * A per-test temporary folder; each test takes its own sub-folder as the server run directory.
     */
    @TempDir
    Path tmp;

    /** A stone floor around the center, the owner, and the center placed by the owner. */
    private static VillageCenterBlockEntity placeVillage(MinecraftServer server, ServerPlayer owner, BlockPos center) {
        ServerLevel level = server.overworld();
        // A 17 by 17 stone floor one block below the center height, so farmland, beds and doors
        // can be placed near the center.
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                level.m_46597_(center.m_7918_(x, -1, z), Blocks.STONE.defaultBlockState());
        // The owner is placed over the floor, 6 blocks from the center in z, before joining, and
        // then places the center with its own click.
        owner.setPos(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() - 6.5);
        server.m_6846_().placeNewPlayer(owner);
        use(owner, GVItems.VILLAGE_CENTER.get(), center.m_7495_());
        // The cast assumes the center's block entity is at center once the click has placed it.
        return (VillageCenterBlockEntity) level.m_7702_(center);
    }

    /** Ticks past the first entity and block scans (game time 100) until the block scan has come back. */
    private static void tickThroughScans(MinecraftServer server, VillageCenterBlockEntity center) throws Exception {
        // The scans must have finished before nightfall, or the tax would be worked out without
        // the counts of beds, doors and farms.
        tickTo(server, 100);
        awaitScan(server, center, 2000, 5);
        assertFalse(center.isScanning(), "block scan finished");
    }

    private static void tickToNightfall(MinecraftServer server) {
        // The clock is set to 12490 and then ticked 10 times, so the nightfall tax has run by the
        // time the assertions read the storage.
        server.overworld().setDayTime(12490);
        for (int i = 0; i < 10; i++)
            server.tick();
    }

    private static Map<String, Integer> tally(List<ItemStack> stacks) {
        Map<String, Integer> counts = new TreeMap<>();
        for (ItemStack stack : stacks)
            if (!stack.m_41619_())
                counts.merge(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(), stack.m_41613_(), Integer::sum);
        return counts;
    }

    private static List<ItemStack> slots(Container container) {
        // Every slot in order, including empty ones; tally skips the empty ones.
        return IntStream.range(0, container.m_6643_()).mapToObj(container::m_8020_).toList();
    }

    private static JsonObject villageFile(Path runDir, VillageCenterBlockEntity center) {
        // The village file lies under the run directory's world folder and is keyed by the
        // center's string id.
        return json(villagePath(runDir.resolve("world"), center.getStringId()));
    }

    @Test
    void nightfallPaysTheVillageIntoItsStorageAndAlertsTheOwner() throws Exception {
        Path runDir = tmp.resolve("night");
        MinecraftServer server = start(runDir, VILLAGE_CONFIG);
        try {
            ServerLevel level = server.overworld();
            ServerPlayer owner = new ServerPlayer(server, level, "Owner");
            BlockPos c = new BlockPos(0, 64, 0);
            VillageCenterBlockEntity center = placeVillage(server, owner, c);
            // 6 farmland with wheat, one bed (foot and head), one door.
            for (int x = -3; x < 3; x++) {
                // Six farmland blocks in a row, from x -3 to x 2 at z + 4, each with wheat planted
                // on top.
                use(owner, Items.FARMLAND, c.m_7918_(x, -1, 4));
                use(owner, Items.WHEAT_SEEDS, c.m_7918_(x, 0, 4));
            }
            use(owner, Items.RED_BED, c.m_7918_(3, -1, -3));
            use(owner, Items.OAK_DOOR, c.m_7918_(-3, -1, -3));
            spawn(level, villager(level, VillagerProfession.FARMER, 1), c.m_7918_(1, 0, 1));
            spawn(level, villager(level, VillagerProfession.FARMER, 1), c.m_7918_(2, 0, 1));
            spawn(level, villager(level, VillagerProfession.FARMER, 5), c.m_7918_(1, 0, 2));
            spawn(level, villager(level, VillagerProfession.BUTCHER, 2), c.m_7918_(2, 0, 2));
            for (int i = 0; i < 3; i++)
                spawn(level, EntityType.COW.create(level), c.m_7918_(-2, 0, i - 1));

            // The scans come first so the villagers, cows, farmland, bed and door are all counted
            // at nightfall.
            tickThroughScans(server, center);
            tickToNightfall(server);

            // 4 villagers, 1 bed, 1 door: reduction 3 * 0.1 + (2 - 1) * 0.05 = 0.35.
            // Emeralds (farmer.json, butcher.json; ceil(currency * 0.65) per villager):
            //   farmer L1: ceil(0.65) * 2 = 2, farmer L5: ceil(3.25) * 1 = 4, butcher L2: ceil(1.3) * 1 = 2 -> 8.
            // Wheat (crop_data wheat 1 per block, farmer yieldFactors 1:2, 5:10; plains wheat 2.0, no reduction):
            //   capacity 2*2 + 1*10 = 14, potential 6 -> min(14, 6) = 6, ceil(6 * 2.0) = 12 (paid once).
            // Cows (butcher yieldFactors 2:4; beef 1 and leather 1 a cow, no biome factor, no reduction):
            //   potential beef 3 + leather 3 = 6, capacity 4 -> each (int)(4 * 3 / 6) = 2.
            assertEquals(Map.of("minecraft:emerald", 8, "minecraft:wheat", 12, "minecraft:beef", 2, "minecraft:leather", 2),
                    tally(slots(center)));
            // With 4 villagers, 1 bed and 1 door, both housing alerts go to the owner.
            assertTrue(owner.getMessages().stream().anyMatch(m -> m.contains("needs some more beds")), owner.getMessages().toString());
            assertTrue(owner.getMessages().stream().anyMatch(m -> m.contains("needs some more doors")), owner.getMessages().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    void overflowGoesToTheBufferAndMovesInWhenTheOwnerTakesItemsOut() throws Exception {
        Path runDir = tmp.resolve("buffer");
        MinecraftServer server = start(runDir, VILLAGE_CONFIG);
        try {
            ServerLevel level = server.overworld();
            ServerPlayer owner = new ServerPlayer(server, level, "Owner");
            BlockPos c = new BlockPos(500, 64, 500);
            VillageCenterBlockEntity center = placeVillage(server, owner, c);
            // The chest sits next to the center; it is filled so that only one emerald fits in it.
            use(owner, Items.CHEST, c.m_7918_(1, -1, 0));
            Container chest = (Container) level.m_7702_(c.m_7918_(1, 0, 0));
            use(owner, Items.RED_BED, c.m_7918_(3, -1, -3));
            use(owner, Items.RED_BED, c.m_7918_(4, -1, -3));
            spawn(level, villager(level, VillagerProfession.FARMER, 1), c.m_7918_(1, 0, 1));
            spawn(level, villager(level, VillagerProfession.FARMER, 1), c.m_7918_(2, 0, 1));
            // Every center slot but the last is filled with stone, and slot 53 with 64 emeralds,
            // so the center holds no more emeralds.
            for (int i = 0; i < center.m_6643_() - 1; i++)
                center.m_6836_(i, new ItemStack(Items.STONE, 64));
            center.m_6836_(53, new ItemStack(Items.EMERALD, 64));
            for (int i = 0; i < 26; i++)
                chest.m_6836_(i, new ItemStack(Items.STONE, 64));
            // 63 emeralds in the last chest slot leave room for exactly one.
            chest.m_6836_(26, new ItemStack(Items.EMERALD, 63));

            tickThroughScans(server, center);
            tickToNightfall(server);

            // 2 farmers L1, 2 beds, 1 door needed and none: reduction 0.05, ceil(0.95) * 2 = 2 emeralds:
            // one tops up the chest, one is buffered.
            assertEquals(64, chest.m_8020_(26).m_41613_());
            assertTrue(owner.getMessages().stream().anyMatch(m -> m.contains("is full")), owner.getMessages().toString());
            JsonObject buffer = villageFile(runDir, center).getAsJsonObject("itemBuffer");
            assertEquals(1, buffer.size(), buffer.toString());
            JsonObject buffered = buffer.entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals("minecraft:emerald", buffered.get("item").getAsString());
            assertEquals(1, buffered.get("quantity").getAsInt());

            // The owner takes 10 emeralds; the buffered one joins them.
            assertEquals(10, center.m_7407_(53, 10).m_41613_());
            assertEquals(55, center.m_8020_(53).m_41613_());
            assertEquals(0, villageFile(runDir, center).getAsJsonObject("itemBuffer").size());
        } finally {
            server.stop();
        }
    }

    /** A server whose data managers hold the shipped data and the tanner's world datapack. */
    private MinecraftServer startWithTanner() throws Exception {
        Path runDir = tmp.resolve("rules");
        // The datapack is written before start, so the server loads the tanner data when it boots.
        write(runDir.resolve("world/datapacks/test/data/globalvillages/villager_tax/tanner.json"), TANNER);
        return start(runDir, VILLAGE_CONFIG);
    }

    private static VillageData village(String biome, int beds, int doors) {
        // A fresh random id each time, so villages built in the same test never share an id.
        VillageData data = new VillageData("rules", UUID.randomUUID().toString(), new BlockPos(0, 64, 0));
        data.setBiome(biome);
        data.setNumberOfBeds(beds);
        data.setNumberOfDoors(doors);
        return data;
    }

    private static VillageData with(VillageData data, String profession, int villagerLevel, int count) {
        // Adds count villagers of one profession and level, and returns the same data so calls can
        // be chained.
        for (int i = 0; i < count; i++)
            data.addVillager(profession, villagerLevel);
        return data;
    }

    private static VillageTaxDistributionTask tax(VillageData data) {
        // Runs the task on the test thread; call returns the task itself, and results and alerts
        // are then read from it.
        return new VillageTaxDistributionTask(data).call();
    }

    @Test
    void missingBedsAndDoorsReduceCurrencyAndTaxItems() throws Exception {
        MinecraftServer server = startWithTanner();
        try {
            // 3 farmers L5 + 1 tanner L1, 1 bed, no door: 3 * 0.1 + 2 * 0.05 = 0.4.
            // farmers ceil(5 * 0.6) * 3 = 9, tanner ceil(2 * 0.6) = 2 emeralds; tax items ceil(4 * 0.6) = 3 each,
            // times plains 2.0 for leather and wheat, 1.0 for carrot.
            VillageTaxDistributionTask t = tax(with(with(village("minecraft:plains", 1, 0), FARMER, 5, 3), TANNER_ID, 1, 1));
            assertEquals(Map.of("minecraft:emerald", 11, "minecraft:leather", 6, "minecraft:wheat", 6, "minecraft:carrot", 3),
                    tally(t.getResultItems()));
            // The two alerts are one for beds and one for doors.
            assertEquals(2, t.getAlertMessages().size(), t.getAlertMessages().toString());
            // Two doors: 0.3 -> farmers ceil(3.5) * 3 = 12, tanner ceil(1.4) = 2; only the bed alert.
            t = tax(with(with(village("minecraft:plains", 1, 2), FARMER, 5, 3), TANNER_ID, 1, 1));
            assertEquals(14, tally(t.getResultItems()).get("minecraft:emerald"));
            assertEquals(1, t.getAlertMessages().size(), t.getAlertMessages().toString());
            assertTrue(t.getAlertMessages().get(0).contains("needs some more beds"));
            // Everything housed: 3 * 5 + 2 = 17.
            t = tax(with(with(village("minecraft:plains", 4, 2), FARMER, 5, 3), TANNER_ID, 1, 1));
            assertEquals(17, tally(t.getResultItems()).get("minecraft:emerald"));
            assertEquals(List.of(), t.getAlertMessages());
            // 10 villagers without beds: a reduction of 1.0 pays nothing.
            assertEquals(Map.of(), tally(tax(with(village("minecraft:plains", 0, 5), FARMER, 5, 10)).getResultItems()));
        } finally {
            server.stop();
        }
    }

    @Test
    void biomeFactorsAllowedCropsAndLevelsWithoutData() throws Exception {
        MinecraftServer server = startWithTanner();
        try {
            // Desert: wheat 0.5 (its own, over plains' 2.0), leather 2.0 (from its base biome plains),
            // carrot 1.0 (its default). Wheat farmland is not allowed to the tanner; carrots: capacity 3 of 3.
            VillageData desert = with(village("minecraft:desert", 1, 0), TANNER_ID, 1, 1);
            // The tanner's farm data allows only carrots, so these 5 wheat blocks add nothing.
            desert.getFarmland().addFarmlandBlock("minecraft:wheat", 5);
            desert.getFarmland().addFarmlandBlock("minecraft:carrots", 3);
            // One villager with one bed: each tax item still rounds up to 4, so leather is 4 × 2.0
            // = 8, wheat 4 × 0.5 = 2, and carrot 4 × 1.0 = 4, plus 3 farmed.
            assertEquals(Map.of("minecraft:emerald", 2, "minecraft:leather", 8, "minecraft:wheat", 2, "minecraft:carrot", 4 + 3),
                    tally(tax(desert).getResultItems()));

            // The tanner has no data for level 2: level 2 alone pays nothing, not even its farm.
            VillageData level2 = with(village("minecraft:plains", 2, 1), TANNER_ID, 2, 1);
            level2.getFarmland().addFarmlandBlock("minecraft:carrots", 8);
            assertEquals(Map.of(), tally(tax(level2).getResultItems()));
            // With a level 1 tanner: its tax alone, and the farm once for both (capacity 3 + 3 of 8 carrots).
            with(level2, TANNER_ID, 1, 1);
            // 2 villagers, 2 beds and 1 door give no reduction, so leather and wheat are 4 × 2.0 =
            // 8, and carrot is 4 plus min(3 + 3, 8) = 6 farmed.
            assertEquals(Map.of("minecraft:emerald", 2, "minecraft:leather", 8, "minecraft:wheat", 8, "minecraft:carrot", 4 + 6),
                    tally(tax(level2).getResultItems()));
        } finally {
            server.stop();
        }
    }

    @Test
    void taxItemTagsKeepTheirNumbersAndTypesThroughTheBuffer() throws Exception {
        Path runDir = tmp.resolve("tags");
        // Currency is 0, and the tag holds an int, a long past the int range, a double and an
        // empty compound, so each number type is checked.
        write(runDir.resolve("world/datapacks/test/data/globalvillages/villager_tax/tagger.json"),
                "{\"professionTax\": {\"1\": {\"currency\": 0, \"taxItems\": [{\"item\": \"minecraft:leather\","
                + " \"quantity\": 1, \"tag\": {\"Damage\": 3, \"Seed\": 5000000000, \"Wear\": 0.5, \"display\": {}}}]}}}");
        MinecraftServer server = start(runDir, VILLAGE_CONFIG);
        try {
            ItemStack leather = tax(with(village("minecraft:plains", 1, 0), "globalvillages:tagger", 1, 1)).getResultItems().get(0);
            CompoundTag tag = leather.m_41783_();
            // Each tag is compared as a typed NBT value, so the long or double would fail if it
            // came back as another type.
            assertEquals(IntTag.m_128679_(3), tag.m_128423_("Damage"));
            assertEquals(LongTag.m_128882_(5000000000L), tag.m_128423_("Seed"));
            assertEquals(DoubleTag.m_128500_(0.5), tag.m_128423_("Wear"));
            assertEquals(new CompoundTag(), tag.m_128423_("display"));
            // A stack left over goes to the item buffer as JSON and comes back with the same tag.
            tag.m_128365_("Unbreakable", ByteTag.m_128266_((byte) 1));
            tag.m_128365_("Owner", new IntArrayTag(new int[] { 1, 2, 3, 4 }));
            // Two more tag types are added to the stack; the round trip through RewardItemData,
            // which the item buffer uses, must give back an equal tag.
            assertEquals(tag, RewardItemData.fromItemStack(leather).toItemStack().get(0).m_41783_());
        } finally {
            server.stop();
        }
    }

    private static List<String> productionAlerts(String profession, int villagerLevel, int villagers, int wheat, int cows) {
        // Beds and doors equal the villager count, so no housing alert is raised and only
        // production alerts remain.
        VillageData data = with(village("minecraft:plains", villagers, villagers), profession, villagerLevel, villagers);
        if (wheat > 0)
            data.getFarmland().addFarmlandBlock("minecraft:wheat", wheat);
        if (cows > 0)
            data.addEntity("minecraft:cow", cows);
        return tax(data).getAlertMessages();
    }

    @Test
    void productionAlertsOnlyPastTheThreshold() throws Exception {
        MinecraftServer server = startWithTanner();
        try {
            // Threshold 10. A farmer L1 works 2 blocks, two farmers L5 work 20.
            assertEquals(List.of("For the profession minecraft:farmer you have 11 more farm blocks than your farmers can handel"),
                    productionAlerts(FARMER, 1, 1, 13, 0));
            assertEquals(List.of(), productionAlerts(FARMER, 1, 1, 12, 0));
            // 20 capacity minus 9 blocks gives 11 spare, past 10; 10 blocks leaves exactly 10
            // spare and no alert.
            assertEquals(List.of("For the profession minecraft:farmer your farmers capacity exceeds your farms by 11 farm blocks"),
                    productionAlerts(FARMER, 5, 2, 9, 0));
            assertEquals(List.of(), productionAlerts(FARMER, 5, 2, 10, 0));
            // A cow yields beef and leather (2); a butcher L1 handles 2, two butchers L5 handle 20.
            assertEquals(List.of("For the profession minecraft:butcher you have 12 more entities than your villagers can handel"),
                    productionAlerts(BUTCHER, 1, 1, 0, 7));
            assertEquals(List.of(), productionAlerts(BUTCHER, 1, 1, 0, 6));
            // 20 capacity minus 4 cows × 2 = 8 gives 12 spare; 5 cows leave exactly 10 and no
            // alert.
            assertEquals(List.of("For the profession minecraft:butcher your villagers capacity exceeds your entities by 12"),
                    productionAlerts(BUTCHER, 5, 2, 0, 4));
            assertEquals(List.of(), productionAlerts(BUTCHER, 5, 2, 0, 5));
        } finally {
            server.stop();
        }
    }
}
