/*
 * Exercises the land marketplace and docks blocks from a player's side on a running server. Each
 * test starts a world in its JUnit temp directory, joins players, places a village center through
 * placeVillage and market blocks through place. It then checks the world, the block entity,
 * VillageDataManager's in-memory record and the village's JSON file, which filePos reads back.
 * These three places must agree after every placement and break. Each test uses its own x
 * coordinate for its center, from 0 up to 4000.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.DocksBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.LandMarketplaceBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.MarketBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.TradeConfigContainer;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;

/**
 * The market blocks (land marketplace, docks) as a player uses them: placing one in a village,
 * the refusals, its menu, breaking it, and its link to the village across a save and load.
 * Each test builds its villages at its own spot, since the route graph keeps village nodes in
 * statics across the servers of this JVM.
 */
class MarketBlockTest {
    /**
     * Both messages are compared word for word with what the player receives, so any change to the
     * block's refusal wording must be copied here.
     */
    private static final String OUTSIDE = "A market place block has to be placed inside a village!";
    private static final String NOT_OWNER = "Market place block can only be placed in a village if you own it!";

    /**
     * JUnit gives each test a fresh directory; start runs the server there, and filePos reads the
     * saved world under it.
     */
    @TempDir
    Path tempDir;

    /**
     * Runs after every test, including one that failed midway, so no server is left running for
     * the next test.
     */
    @AfterEach
    void stopServer() {
        // Asking ServerLifecycleHooks rather than keeping a field means that in the save-and-load
        // test the restarted server is the one stopped; it is null when no server is running.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Success is checked in every place the link lives: the block in the world, the emptied hand,
     * the block entity's village id, the in-memory village record, the saved file, and an empty
     * message list.
     */
    @Test
    void placingALandMarketplaceInTheOwnersVillageLinksItAndSavesTheFile() throws IOException {
        MinecraftServer server = start(tempDir, VILLAGE_CONFIG);
        ServerPlayer alice = join(server, "Alice");
        BlockPos center = new BlockPos(0, 64, 0);
        String villageId = placeVillage(alice, center);

        // 7 away with villageSize 8: still inside.
        BlockPos market = center.m_7918_(0, 0, 7);
        // consumesAction is true only when the placement went through; each refused placement in
        // the next test returns a result that does not consume.
        assertTrue(place(alice, GVItems.LAND_MARKET_PLACE.get(), market).consumesAction());

        assertSame(GVBlocks.LAND_MARKET_PLACE.get(), server.overworld().m_8055_(market).m_60734_());
        assertTrue(alice.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        LandMarketplaceBlockEntity entity = assertInstanceOf(LandMarketplaceBlockEntity.class,
                server.overworld().m_7702_(market));
        // The block entity learns its village id at placement time, and the later save-and-load
        // test depends on that id being stored with it.
        assertEquals(villageId, entity.getVillageCenterId());
        assertEquals(market, villageData(villageId).getLandMarketPlace());
        assertEquals(market, filePos(tempDir, villageId, "landMarketPlace"));
        assertEquals(List.of(), alice.getMessages());
    }

    @Test
    void placementIsRefusedOutsideInAnotherOwnersVillageAndForASecondOne() throws IOException {
        MinecraftServer server = start(tempDir, VILLAGE_CONFIG);
        ServerLevel level = server.overworld();
        ServerPlayer alice = join(server, "Alice");
        ServerPlayer bob = join(server, "Bob");
        BlockPos center = new BlockPos(1000, 64, 0);
        String villageId = placeVillage(alice, center);
        placeVillage(bob, center.m_7918_(40, 0, 0));
        Item item = GVItems.LAND_MARKET_PLACE.get();

        // Exactly villageSize away counts as outside.
        BlockPos outside = center.m_7918_(8, 0, 0);
        assertFalse(place(alice, item, outside).consumesAction());
        // This spot lies in the village the second player owns, so it is refused with NOT_OWNER
        // rather than OUTSIDE, as the message order below shows.
        BlockPos inBobs = center.m_7918_(43, 0, 0);
        assertFalse(place(alice, item, inBobs).consumesAction());
        BlockPos first = center.m_7918_(0, 0, -3);
        assertTrue(place(alice, item, first).consumesAction());
        BlockPos second = center.m_7918_(-3, 0, 0);
        // A village holds only one land marketplace, so this spot is refused with its own message
        // even though it lies inside the owner's village.
        assertFalse(place(alice, item, second).consumesAction());

        // The messages arrive in the order of the three refusals; the one successful placement
        // adds none.
        assertEquals(List.of(OUTSIDE, NOT_OWNER, "The village already has a Land market place"),
                alice.getMessages());
        // Nothing may remain at a refused spot. The assertion message names the position if a
        // block was left, and no block entity may exist there.
        for (BlockPos refused : List.of(outside, inBobs, second)) {
            assertTrue(level.m_8055_(refused).m_60795_(), "placed at " + refused);
            assertNull(level.m_7702_(refused));
        }
        // The refused attempts took nothing from the hand: one item is left after the single
        // success.
        assertEquals(1, alice.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // The second refusal must not overwrite the slot, so the first marketplace stays recorded
        // in memory and on disk.
        assertEquals(first, villageData(villageId).getLandMarketPlace());
        assertEquals(first, filePos(tempDir, villageId, "landMarketPlace"));
    }

    @Test
    void usingItOpensTheTradeConfigMenuForItsPosition() throws IOException {
        MinecraftServer server = start(tempDir, VILLAGE_CONFIG);
        ServerPlayer alice = join(server, "Alice");
        BlockPos center = new BlockPos(2000, 64, 0);
        placeVillage(alice, center);
        BlockPos market = center.m_7918_(3, 0, 0);
        place(alice, GVItems.LAND_MARKET_PLACE.get(), market);

        // A plain use with no crouch, aimed at the top face of the placed block.
        InteractionResult result = alice.useItemOn(InteractionHand.MAIN_HAND, hitTop(market));

        assertTrue(result.consumesAction());
        TradeConfigContainer menu = assertInstanceOf(TradeConfigContainer.class, alice.containerMenu);
        assertEquals(market, menu.getPos());
        // The menu holds the very block entity the level has at that position, not a copy.
        assertSame(server.overworld().m_7702_(market), menu.getBlockEntity());
    }

    @Test
    void breakingItFreesTheSlotForADocksAndASecondMarketplace() throws IOException {
        MinecraftServer server = start(tempDir, VILLAGE_CONFIG);
        ServerLevel level = server.overworld();
        ServerPlayer alice = join(server, "Alice");
        BlockPos center = new BlockPos(3000, 64, 0);
        String villageId = placeVillage(alice, center);
        BlockPos market = center.m_7918_(3, 0, 0);
        place(alice, GVItems.LAND_MARKET_PLACE.get(), market);

        // destroyBlock returns true only when the break went through. The break must also clear
        // the village's slot, both in memory and in the file.
        assertTrue(alice.destroyBlock(market));

        assertTrue(level.m_8055_(market).m_60795_());
        assertNull(level.m_7702_(market));
        assertNull(villageData(villageId).getLandMarketPlace());
        // filePos returns null both when the key is missing and when it holds a JSON null, so
        // either way of clearing the slot passes.
        assertNull(filePos(tempDir, villageId, "landMarketPlace"));

        // The docks and the land marketplace use separate slots. After the break, one docks fits
        // and a second docks is refused. A new land marketplace then takes the freed slot.
        BlockPos docks = center.m_7918_(0, 0, 3);
        assertTrue(place(alice, GVItems.DOCKS.get(), docks).consumesAction());
        assertFalse(place(alice, GVItems.DOCKS.get(), center.m_7918_(0, 0, -3)).consumesAction());
        BlockPos market2 = center.m_7918_(-3, 0, 0);
        assertTrue(place(alice, GVItems.LAND_MARKET_PLACE.get(), market2).consumesAction());

        // Only the second docks produced a message; the other two placements succeeded silently.
        assertEquals(List.of("The village already has a Docks"), alice.getMessages());
        assertEquals(villageId, assertInstanceOf(DocksBlockEntity.class, level.m_7702_(docks)).getVillageCenterId());
        assertEquals(docks, villageData(villageId).getDocks());
        assertEquals(market2, villageData(villageId).getLandMarketPlace());
        assertEquals(docks, filePos(tempDir, villageId, "docks"));
        assertEquals(market2, filePos(tempDir, villageId, "landMarketPlace"));
    }

    @Test
    void itsBlockEntityKeepsTheVillageIdAcrossASaveAndLoad() throws IOException {
        MinecraftServer server = start(tempDir, VILLAGE_CONFIG);
        ServerPlayer alice = join(server, "Alice");
        BlockPos center = new BlockPos(4000, 64, 0);
        String villageId = placeVillage(alice, center);
        BlockPos market = center.m_7918_(3, 0, 0);
        place(alice, GVItems.LAND_MARKET_PLACE.get(), market);
        // Stopping saves the world and the village files, and the next start loads them from the
        // same temp directory.
        server.stop();

        server = start(tempDir, VILLAGE_CONFIG);
        // This block entity is a new object loaded from the save, so its village id can only have
        // come from its saved data.
        MarketBlockEntity entity = assertInstanceOf(LandMarketplaceBlockEntity.class,
                server.overworld().m_7702_(market));
        assertEquals(villageId, entity.getVillageCenterId());
        assertEquals(market, villageData(villageId).getLandMarketPlace());

        // Breaking it finds the village through that kept id.
        assertTrue(join(server, "Alice").destroyBlock(market));
        assertNull(villageData(villageId).getLandMarketPlace());
        assertNull(filePos(tempDir, villageId, "landMarketPlace"));
    }

    /** The player places a village center there and gets its village id. */
    private static String placeVillage(ServerPlayer player, BlockPos pos) {
        // Asserting here makes a test fail at once if the village center itself is refused, before
        // any market block is tried.
        assertTrue(place(player, GVItems.VILLAGE_CENTER.get(), pos).consumesAction());
        return assertInstanceOf(VillageCenterBlockEntity.class, player.serverLevel().m_7702_(pos)).getStringId();
    }

    /** The player stands by pos and places the item there, on top of a stone block. */
    private static InteractionResult place(ServerPlayer player, Item item, BlockPos pos) {
        // Stone is set below the target, and the item is used on that ground block. The player is
        // moved beside the target so their body does not fill the space being placed into.
        BlockPos ground = pos.m_7495_();
        player.serverLevel().m_46597_(ground, Blocks.STONE.defaultBlockState());
        // The .5 and 2.5 offsets put the player in the middle of a block column, beside the target
        // and not in it.
        player.setPos(pos.m_123341_() + 2.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        return use(player, item, ground);
    }

    private static VillageData villageData(String villageId) {
        // This reads the manager's in-memory record only; filePos checks the copy on disk.
        return VillageDataManager.get(Level.f_46428_, villageId);
    }

    /** The position stored under that key in the village's file, null when it has none. */
    private static BlockPos filePos(Path runDir, String villageId, String key) {
        // The file sits under the run directory's world folder. A position is saved as an object
        // with integer x, y and z fields.
        JsonObject json = json(villagePath(runDir.resolve("world"), villageId));
        if (!json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonObject pos = json.getAsJsonObject(key);
        return new BlockPos(pos.get("x").getAsInt(), pos.get("y").getAsInt(), pos.get("z").getAsInt());
    }
}
