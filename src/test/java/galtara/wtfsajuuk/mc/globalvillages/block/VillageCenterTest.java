/*
 * Drives the village center block through a real server: placement and its two spacing refusals,
 * owner and operator breaking, the entity scan, the block scan, and a restart. Each test starts a
 * server into the shared server field, so the @AfterEach hook can stop the last one started,
 * including a restarted one. Results are read from each village's JSON file, from
 * VillageDataManager and from the route graph nodes. Scans run on scanner threads, so tickUntil
 * ticks the server and sleeps until the expected file contents appear, failing after 400 ticks.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVTestWorld;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;

/**
 * The village center's jobs as a player meets them: placing, breaking, the entity and block scans
 * and a restart. Village size 8 and buffer 4 (centers at most 20 apart are refused), both scans
 * every 5 s (100 ticks). Each test builds at its own x, since the mod's statics outlive a server.
 */
class VillageCenterTest {
    /**
     * Adds a diamond village currency and a trade use limit of 4 to the base village settings; the
     * entity scan test checks offers against both values.
     */
    private static final String[] CONFIG = { VILLAGE_CONFIG, "villageCurrency = \"minecraft:diamond\"", "tradeMaxUses = 4" };

    @TempDir
    Path tmp;
    /**
     * Kept in a field so stopServer reaches whichever server the test started last; it stays null
     * if start never returned.
     */
    private MinecraftServer server;

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void placingMakesTheOwnersVillageAndRefusesOnesTooClose() throws IOException {
        server = start(tmp, CONFIG);
        // The owner stands 3 blocks from the center along z, so the center is not placed inside
        // the player.
        ServerPlayer owner = join(server, "Owner", 0, 64, -3);
        BlockPos pos = new BlockPos(0, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), pos);

        VillageCenterBlockEntity center = (VillageCenterBlockEntity) level().m_7702_(pos);
        assertEquals(owner.m_20148_(), center.getOwner());
        JsonObject file = json(villageFile(center.getStringId()));
        // The file keeps the owner as a string, while the block entity's getOwner result is
        // compared to the player's own identifier.
        assertEquals(owner.m_20149_(), file.get("ownerId").getAsString());
        assertEquals("minecraft:plains", file.get("biome").getAsString());
        assertEquals("Plains Village", file.get("typeName").getAsString());
        // Route node ids are built as x_y_z from the center's position, and a new center adds one
        // to both the land and the water graph.
        assertTrue(graphHasNode("land", "0_64_0"));
        assertTrue(graphHasNode("water", "0_64_0"));

        // 20 apart: within 2 * 8 + 4 of the village; 25 apart: past that, but inside the route
        // graph's 30-block node spacing.
        use(owner, GVItems.VILLAGE_CENTER.get(), new BlockPos(20, 64, 0));
        // At 20 apart the first try hits the "at most 20" rule, since 2 * 8 + 4 = 20. The second
        // try passes that rule and fails on the route graph instead.
        use(owner, GVItems.VILLAGE_CENTER.get(), new BlockPos(0, 64, 25));
        assertEquals(List.of("You cant place a village center here there is another village center to close by!",
                "Node is too close to existing nodes."), owner.getMessages());
        assertTrue(level().m_8055_(new BlockPos(20, 64, 0)).m_60795_());
        assertTrue(level().m_8055_(new BlockPos(0, 64, 25)).m_60795_());
        // A refused placement leaves no village record and writes no file; the villages folder
        // holds exactly the one file.
        assertEquals(1, VillageDataManager.get(Level.f_46428_).size());
        // Files.list keeps the directory open, so try-with-resources closes the stream.
        try (var files = Files.list(villageFile(center.getStringId()).getParent())) {
            assertEquals(1, files.count());
        }

        // A second village placed in the same tick: 40 ticks on, the first scans count the
        // villagers of both, well before the scan interval.
        use(owner, GVItems.VILLAGE_CENTER.get(), new BlockPos(0, 64, 200));
        String secondId = ((VillageCenterBlockEntity) level().m_7702_(new BlockPos(0, 64, 200))).getStringId();
        // One farmer is placed in each village, next to its center at x 1 and z 1 or 201.
        villager(VillagerProfession.FARMER, 1, 1, 1);
        villager(VillagerProfession.FARMER, 1, 1, 201);
        tickUntil(() -> json(villageFile(center.getStringId())).get("numberOfVillagers").getAsInt() == 1
                && json(villageFile(secondId)).get("numberOfVillagers").getAsInt() == 1);
        // A game time under 100 shows the first scans ran early, ahead of the 100-tick scan
        // interval.
        assertTrue(level().m_46467_() < 100, "scanned at game time " + level().m_46467_());
    }

    @Test
    void onlyTheOwnerOrAnOperatorBreaksIt() throws IOException {
        server = start(tmp, CONFIG);
        ServerPlayer owner = join(server, "Owner", 1000, 64, -3);
        ServerPlayer stranger = join(server, "Stranger", 1000, 64, 3);
        BlockPos pos = new BlockPos(1000, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), pos);
        String id = ((VillageCenterBlockEntity) level().m_7702_(pos)).getStringId();

        // The refused break returns false and leaves the block, its message and the village file
        // in place.
        assertFalse(stranger.destroyBlock(pos));
        assertEquals(List.of("You cant destroy this village center since you don`t own it."), stranger.getMessages());
        assertSame(GVBlocks.VILLAGE_CENTER.get(), level().m_8055_(pos).m_60734_());
        assertTrue(Files.exists(villageFile(id)));

        // The owner's break removes the record, the file and both graph nodes. It also gives the
        // owner the center item back, so exactly one is counted.
        assertTrue(owner.destroyBlock(pos));
        assertTrue(level().m_8055_(pos).m_60795_());
        assertNull(VillageDataManager.get(Level.f_46428_, id));
        assertFalse(Files.exists(villageFile(id)));
        assertFalse(graphHasNode("land", "1000_64_0"));
        assertFalse(graphHasNode("water", "1000_64_0"));
        assertEquals(1, count(owner, GVItems.VILLAGE_CENTER.get()));

        BlockPos second = new BlockPos(1100, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), second);
        // Permission level 4 lets a player who is not the owner break the center, and that village
        // is removed as well.
        stranger.setPermissionLevel(4);
        assertTrue(stranger.destroyBlock(second));
        assertTrue(level().m_8055_(second).m_60795_());
        assertTrue(VillageDataManager.get(Level.f_46428_).isEmpty());
    }

    @Test
    void entityScanCountsVillagersAndEntitiesAndSwitchesTheCurrency() throws IOException {
        server = start(tmp, CONFIG);
        ServerPlayer owner = join(server, "Owner", 2000, 64, -3);
        BlockPos pos = new BlockPos(2000, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), pos);
        use(owner, Items.CHEST, pos.m_7918_(3, 0, 0));
        use(owner, Items.CHEST, pos.m_7918_(7, 0, 0)); // past 5 blocks: not village storage

        // The three offers cover emerald as the result (sellWheat), emerald as the cost
        // (buyCarrots) and no emerald at all (swap). Only the emerald sides should move to the
        // diamond currency.
        MerchantOffer sellWheat = new MerchantOffer(new ItemStack(Items.WHEAT, 20), ItemStack.f_41583_,
                new ItemStack(Items.EMERALD), 5, 16, 2, 0.05f, 0);
        MerchantOffer buyCarrots = new MerchantOffer(new ItemStack(Items.EMERALD, 3), ItemStack.f_41583_,
                new ItemStack(Items.CARROT, 4), 1, 12, 1, 0.05f, 0);
        MerchantOffer swap = new MerchantOffer(new ItemStack(Items.WHEAT), ItemStack.f_41583_,
                new ItemStack(Items.LEATHER), 0, 8, 1, 0.05f, 0);
        Villager farmer = villager(VillagerProfession.FARMER, 2, 2003, 2, sellWheat, swap);
        Villager librarian = villager(VillagerProfession.LIBRARIAN, 1, 1996, -2, buyCarrots);
        Villager nitwit = villager(VillagerProfession.f_35596_, 1, 2001, 5, sellWheat);
        // This fourth villager stands 20 blocks east of the center, beyond village size 8, so it
        // is left out of every count.
        villager(VillagerProfession.FARMER, 2, 2020, 0); // outside the village
        var cow = EntityType.COW.create(level());
        cow.setPos(2002.5, 64, 4.5);
        level().addFreshEntity(cow);
        // The dropped beef is an item entity; only the cow shows up in entityCounts.
        level().addFreshEntity(new ItemEntity(level(), 2001.5, 64, 1.5, new ItemStack(Items.BEEF)));

        String id = ((VillageCenterBlockEntity) level().m_7702_(pos)).getStringId();
        // Waits for the first entity scan, which is the first write of a nonzero villager count to
        // the file.
        tickUntil(() -> json(villageFile(id)).get("numberOfVillagers").getAsInt() > 0);

        JsonObject data = json(villageFile(id));
        // Three villagers are counted out of four spawned, and the chest 7 blocks out is not a
        // container, which leaves 1.
        assertEquals(3, data.get("numberOfVillagers").getAsInt());
        assertEquals(1, data.get("numberOfContainers").getAsInt());
        assertEquals(JsonParser.parseString("{\"minecraft:cow\":1}"), data.get("entityCounts"));
        // Professions map each profession to a map from villager level to count, so the level-2
        // farmer appears under "2".
        assertEquals(JsonParser.parseString(
                "{\"minecraft:farmer\":{\"2\":1},\"minecraft:librarian\":{\"1\":1},\"minecraft:nitwit\":{\"1\":1}}"),
                data.get("professions"));

        MerchantOffer sold = farmer.m_6616_().get(0);
        assertTrue(sold.m_45368_().m_150930_(Items.DIAMOND));
        assertEquals(1, sold.m_45368_().m_41613_());
        assertEquals(4, sold.m_45373_());
        assertEquals(0, sold.m_45371_());
        // The swap offer keeps its leather result but still gets the same limit of 4 as the
        // switched offers.
        assertTrue(farmer.m_6616_().get(1).m_45368_().m_150930_(Items.LEATHER));
        assertEquals(4, farmer.m_6616_().get(1).m_45373_());
        assertTrue(librarian.m_6616_().get(0).m_45358_().m_150930_(Items.DIAMOND));
        assertEquals(3, librarian.m_6616_().get(0).m_45358_().m_41613_());
        // The villager held in nitwit keeps the very same offer object, so that villager's trades
        // are left untouched.
        assertSame(sellWheat, nitwit.m_6616_().get(0));

        // The village currency changes again: the next scan moves the switched offers on to it.
        Config.villageCurrency = Items.EMERALD;
        // Waiting on the librarian's cost is enough: the farmer's result is checked right after,
        // with no more ticks, so both must switch in the same scan.
        tickUntil(() -> librarian.m_6616_().get(0).m_45358_().m_150930_(Items.EMERALD));
        assertTrue(farmer.m_6616_().get(0).m_45368_().m_150930_(Items.EMERALD));
    }

    @Test
    void blockScanCountsBedsDoorsAndCropsOnTheServerThread() throws IOException {
        server = start(tmp, CONFIG);
        ServerPlayer owner = join(server, "Owner", 3000, 64, -3);
        BlockPos pos = new BlockPos(3000, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), pos);
        owner.setYRot(-90); // looking east: the bed's head goes to +x
        use(owner, Items.RED_BED, new BlockPos(3002, 64, 0));
        use(owner, Items.OAK_DOOR, new BlockPos(2998, 64, 2));
        // Three farmland blocks at y 63 carry the wheat, carrot and berry plantings at y 64 along
        // z 3.
        for (int x = 3000; x <= 3002; x++) {
            use(owner, Items.FARMLAND, new BlockPos(x, 63, 3));
        }
        use(owner, Items.WHEAT_SEEDS, new BlockPos(3000, 64, 3));
        use(owner, Items.CARROT, new BlockPos(3001, 64, 3));
        use(owner, Items.SWEET_BERRIES, new BlockPos(3002, 64, 3)); // a bush on farmland counts once
        // A berry bush on grass also counts as farmland, which brings sweet_berry_bush to 2.
        use(owner, Items.GRASS_BLOCK, new BlockPos(3004, 63, -2));
        use(owner, Items.SWEET_BERRIES, new BlockPos(3004, 64, -2));
        use(owner, Items.RED_BED, new BlockPos(3010, 64, 0)); // outside the village

        String id = ((VillageCenterBlockEntity) level().m_7702_(pos)).getStringId();
        tickUntil(() -> json(villageFile(id)).get("numberOfBlocks").getAsInt() > 0);

        JsonObject data = json(villageFile(id));
        assertEquals(1, data.get("numberOfBeds").getAsInt());
        assertEquals(1, data.get("numberOfDoors").getAsInt());
        // The block scan reports 4912 blocks, one fewer than 17 * 17 * 17. The bed at x 3010 lies
        // outside, so only one bed is counted.
        assertEquals(17 * 17 * 17 - 1, data.get("numberOfBlocks").getAsInt());
        assertEquals(JsonParser.parseString(
                "{\"minecraft:wheat\":1,\"minecraft:carrots\":1,\"minecraft:sweet_berry_bush\":2}"),
                data.get("farmland"));
    }

    @Test
    void restartKeepsTheVillageCenterAndDropsOneWhoseCenterIsGone() throws IOException {
        Path runDir = tmp.resolve("run");
        server = start(runDir, CONFIG);
        ServerPlayer owner = join(server, "Owner", 4000, 64, -3);
        BlockPos kept = new BlockPos(4000, 64, 0);
        BlockPos gone = new BlockPos(4100, 64, 0);
        use(owner, GVItems.VILLAGE_CENTER.get(), kept);
        use(owner, GVItems.VILLAGE_CENTER.get(), gone);
        use(owner, Items.CHEST, kept.m_7918_(0, 0, 2));
        ((Container) level().m_7702_(kept.m_7918_(0, 0, 2))).m_6836_(0, new ItemStack(Items.WHEAT, 7));
        VillageCenterBlockEntity center = (VillageCenterBlockEntity) level().m_7702_(kept);
        center.m_6836_(0, new ItemStack(Items.DIAMOND, 5));
        String keptId = center.getStringId();
        String goneId = ((VillageCenterBlockEntity) level().m_7702_(gone)).getStringId();
        // Past the first scans: the entity scan finds the chest, both block scans are applied.
        tickUntil(() -> json(villageFile(keptId)).get("numberOfBlocks").getAsInt() > 0
                && json(villageFile(goneId)).get("numberOfBlocks").getAsInt() > 0);

        // The second center vanishes without the mod's break; its file as saved before comes back.
        String goneFile = Files.readString(villageFile(goneId));
        level().m_46597_(gone, Blocks.f_50016_.defaultBlockState());
        server.stop();
        Files.writeString(villageFile(goneId), goneFile);
        // A village file cut short in a crash is skipped; the other villages still load.
        Files.writeString(villageFile("cut-short"), goneFile.substring(0, goneFile.length() / 2));
        server = start(runDir, CONFIG);

        // The reloaded block entity is a new object, yet it keeps the owner and the string id from
        // the save.
        VillageCenterBlockEntity loaded = (VillageCenterBlockEntity) level().m_7702_(kept);
        assertNotSame(center, loaded);
        assertEquals(owner.m_20148_(), loaded.getOwner());
        assertEquals(keptId, loaded.getStringId());
        var storage = loaded.getStorageCount();
        assertEquals(5, storage.get("minecraft:diamond").m_41613_());
        assertEquals(7, storage.get("minecraft:wheat").m_41613_());
        assertNotNull(VillageDataManager.get(Level.f_46428_, keptId));
        assertTrue(Files.exists(villageFile(keptId)));
        // On load, a village whose center block is gone is dropped from memory and its file is
        // deleted. Meanwhile the half-written file does not stop the kept village from loading.
        assertNull(VillageDataManager.get(Level.f_46428_, goneId));
        assertFalse(Files.exists(villageFile(goneId)));
    }

    private ServerLevel level() {
        return server.overworld();
    }

    /**
     * Each villager's offers are replaced by a fresh list holding only the given offers, so a scan
     * sees exactly these. The villager is spawned at y 64.
     */
    private Villager villager(VillagerProfession profession, int level, int x, int z, MerchantOffer... offers) {
        Villager villager = GVTestWorld.villager(level(), profession, level);
        villager.m_35476_(new MerchantOffers());
        villager.m_6616_().addAll(List.of(offers));
        spawn(level(), villager, new BlockPos(x, 64, z));
        return villager;
    }

    /** Ticks (letting the scanner threads run) until the condition holds, at most 400 ticks. */
    private void tickUntil(BooleanSupplier condition) {
        // The condition is checked before each tick, so one that already holds costs no ticks. The
        // 2 ms sleep gives the scanner threads time to finish between ticks.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            server.tick();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps ticking; the final assertion still decides
                // the result.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean(), "not reached in 400 ticks");
    }

    private Path villageFile(String id) {
        // Village files are resolved under the current server's world folder, so this follows a
        // restarted server.
        return villagePath(worldDir(server), id);
    }

    private boolean graphHasNode(String type, String nodeId) {
        return routeNodes(server, type).has(nodeId);
    }
}
