/*
 * Plays the route tools through operator players on one server that every test shares, and reads
 * each outcome back from the route graph JSON that routeNodes returns for a graph type, where node
 * ids are "x_y_z" of the node block. Each test keeps to its own x range (0, 100, 200, 300, 400,
 * 480, 600) so that nodes from different tests never come within the distance rules of one
 * another. Helpers place village centers, create operator players holding a given item, and put a
 * player over a block column looking straight up or down so that useItem aims at one block. The
 * connection checks depend on the route distances passed to start.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import galtara.wtfsajuuk.mc.globalvillages.GVTestWorld;
import galtara.wtfsajuuk.mc.globalvillages.block.LandRouteNodeBlock;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;

/**
 * The route tools as a player uses them: the surveyor staff and navigator compass place, select and
 * connect nodes, the disruptor removes connections, a broken node leaves its graph; every result is
 * read from the graph files. One server for the class (the graphs are statics), each test in its own
 * stretch of the world.
 */
class RouteToolsTest {
    @TempDir
    static Path runDir;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        // route_node_min_distance 5 and route_node_max_distance 15 set the spacing the tests rely
        // on: nodes 10 or 12 blocks apart connect, 3 apart are refused, and 20 apart are placed
        // but not joined.
        server = GVTestWorld.start(runDir, "villageSize = 8", "villageBufferSize = 4", "villageScanInterval = 500",
                "villageEntityScanInterval = 500", "route_node_min_distance = 5", "route_node_max_distance = 15");
        level = server.overworld();
    }

    @AfterAll
    static void stop() {
        // Runs once, after the last test, because every test uses the same server.
        server.stop();
    }

    @Test
    void landRouteFromVillageThroughTwoNodesToSecondVillage() throws Exception {
        // Centers at (0, 64, 0) and (30, 64, 0), 30 blocks apart, so two route nodes at x 10 and x
        // 20 are needed to join them within the 15-block maximum.
        village(0);
        village(30);
        ServerPlayer player = player("Surveyor", GVItems.LAND_SURVEYORS_STAFF.get());
        // Exactly two node items, one for each placed node; both are spent by the end.
        player.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 2));

        // Clicking the first village center selects it, so the node placed next is joined to it.
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(0, 64, 0)));
        level.m_46597_(new BlockPos(10, 63, 0), Blocks.STONE.defaultBlockState());
        look(player, 10, 64, 90).useItem(InteractionHand.MAIN_HAND);          // node on the stone
        look(player, 10, 65, 90).useItem(InteractionHand.MAIN_HAND);          // select it
        // The stone at y 66 is the ceiling; with the player at y 63 looking up, the node goes
        // below it at y 65 and hangs, which is why its id is 20_65_0.
        level.m_46597_(new BlockPos(20, 66, 0), Blocks.STONE.defaultBlockState());
        look(player, 20, 63, -90).useItem(InteractionHand.MAIN_HAND);         // node under the ceiling
        look(player, 20, 63, -90).useItem(InteractionHand.MAIN_HAND);         // select it
        // Clicking the second center with 20_65_0 selected adds the last link, which produces the
        // message checked at the end.
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(30, 64, 0)));

        // Links are stored on both ends, so each node is checked in turn along the chain 0, 10,
        // 20, 30. Each step is within the 5 to 15 range: 10_64_0 to 20_65_0 is sqrt(100 + 1),
        // about 10.05 blocks.
        assertEquals(Set.of("10_64_0"), links("land", "0_64_0"));
        assertEquals(Set.of("0_64_0", "20_65_0"), links("land", "10_64_0"));
        assertEquals(Set.of("10_64_0", "30_64_0"), links("land", "20_65_0"));
        assertEquals(Set.of("20_65_0"), links("land", "30_64_0"));
        assertTrue(level.m_8055_(new BlockPos(20, 65, 0)).getValue(LandRouteNodeBlock.HANGING));
        assertEquals(0, count(player, GVItems.LAND_ROUTE_NODE.get()));
        assertTrue(player.getMessages().contains("Connection added from 20_65_0 to 30_64_0."));
    }

    @Test
    void waterNodeGoesOnWaterAndIsRefusedOnDryLand() throws Exception {
        ServerPlayer player = player("Navigator", GVItems.WATER_NAVIGATORS_COMPASS.get());
        player.m_150109_().add(new ItemStack(GVItems.WATER_ROUTE_NODE.get(), 1));
        // The stone at x 120 is the dry ground for the refused placement, and the block set at
        // (100, 63, 0) is the one the second placement succeeds on.
        level.m_46597_(new BlockPos(120, 63, 0), Blocks.STONE.defaultBlockState());
        level.m_46597_(new BlockPos(100, 63, 0), Blocks.f_49990_.defaultBlockState());

        // A refused placement sends the message, leaves the block above the stone unchanged and
        // keeps the single item.
        look(player, 120, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(level.m_8055_(new BlockPos(120, 64, 0)).m_60795_());
        assertTrue(player.getMessages().contains("Water nodes has to be placed on or one block above water."));
        assertEquals(1, count(player, GVItems.WATER_ROUTE_NODE.get()));

        // The same item now succeeds: the node block stands at (100, 64, 0), the water graph holds
        // 100_64_0 and the inventory is empty.
        look(player, 100, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(level.m_8055_(new BlockPos(100, 64, 0)).m_60713_(GVBlocks.WATER_ROUTE_NODE.get()));
        assertTrue(graph("water").has("100_64_0"));
        assertEquals(0, count(player, GVItems.WATER_ROUTE_NODE.get()));

        // Crouching clears the new node's selection, so clicking it again selects it anew.
        int seen = player.getMessages().size();
        // Crouch is held only around the clearing use, so the click that follows selects instead
        // of clearing.
        player.setShiftKeyDown(true);
        player.useItem(InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        look(player, 100, 65, 90).useItem(InteractionHand.MAIN_HAND);
        // Only the messages after the saved count are compared, so exactly these two must arrive,
        // and in this order.
        assertEquals(List.of("Node selection cleared", "Node 100_64_0 selected."),
                player.getMessages().subList(seen, player.getMessages().size()));
    }

    @Test
    void disruptorRemovesAConnection() throws Exception {
        village(200);
        ServerPlayer player = player("Disruptor", GVItems.LAND_SURVEYORS_STAFF.get());
        player.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 1));
        // The village center at 200 becomes the selection, so the node at 210, 10 blocks away, is
        // joined to it.
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(200, 64, 0)));
        level.m_46597_(new BlockPos(210, 63, 0), Blocks.STONE.defaultBlockState());
        look(player, 210, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertEquals(Set.of("210_64_0"), links("land", "200_64_0"));

        // The disruptor replaces the staff in the main hand. The route node is clicked first and
        // the village center second, which is the order the disruptor requires, as the refusal
        // test shows.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.CONNECTION_DISRUPTOR.get()));
        look(player, 210, 65, 90).useItem(InteractionHand.MAIN_HAND);
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(200, 64, 0)));

        // The link has to be gone from both ends, not only from the node that was clicked first.
        assertEquals(Set.of(), links("land", "200_64_0"));
        assertEquals(Set.of(), links("land", "210_64_0"));
    }

    @Test
    void brokenNodeLeavesTheGraphAndDropsOneItem() throws Exception {
        village(300);
        ServerPlayer player = player("Breaker", GVItems.LAND_SURVEYORS_STAFF.get());
        player.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 1));
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(300, 64, 0)));
        level.m_46597_(new BlockPos(310, 63, 0), Blocks.STONE.defaultBlockState());
        look(player, 310, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertEquals(0, count(player, GVItems.LAND_ROUTE_NODE.get()));

        // Breaking the node block through the player removes the node from the land graph, removes
        // its link from the village node and puts one node item back in the inventory.
        player.destroyBlock(new BlockPos(310, 64, 0));

        // The node is checked with has rather than links, because links expects the node to still
        // exist in the file.
        assertFalse(graph("land").has("310_64_0"));
        assertEquals(Set.of(), links("land", "300_64_0"));
        assertEquals(1, count(player, GVItems.LAND_ROUTE_NODE.get()));
    }

    @Test
    void refusalsTooCloseTooFarNoItemsAndDisruptorWithoutFirstNode() throws Exception {
        ServerPlayer player = player("Refused", GVItems.LAND_SURVEYORS_STAFF.get());
        player.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 2));
        // Stone floors for the four tries: 403 is 3 from 400, 420 is 20 from 400, and 440 is used
        // for the no-item and creative cases.
        for (int x : new int[] { 400, 403, 420, 440 }) {
            level.m_46597_(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState());
        }
        // This placement spends the first of the two items.
        look(player, 400, 64, 90).useItem(InteractionHand.MAIN_HAND);         // placed and selected

        // Too close: within route_node_min_distance of 400; nothing placed, nothing spent.
        look(player, 403, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.getMessages().contains("Node is too close to existing nodes."));
        assertTrue(level.m_8055_(new BlockPos(403, 64, 0)).m_60795_());
        assertEquals(1, count(player, GVItems.LAND_ROUTE_NODE.get()));

        // Too far: the node at 420 is placed, but past route_node_max_distance it is not connected.
        look(player, 420, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.getMessages().contains("The nodes is to far apart to form a connection."));
        assertEquals(Set.of(), links("land", "400_64_0"));
        assertEquals(Set.of(), links("land", "420_64_0"));

        // No route items left: refused; the route node item does not place by hand; a creative
        // player needs one item but spends none.
        look(player, 440, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.getMessages().contains(
                "You dont have enough route items in your inventory to place a route node."));
        assertTrue(level.m_8055_(new BlockPos(440, 64, 0)).m_60795_());
        // Holding the node item itself and using it on the stone places nothing, so nodes only
        // come from the staff.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.LAND_ROUTE_NODE.get()));
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(440, 63, 0)));
        assertTrue(level.m_8055_(new BlockPos(440, 64, 0)).m_60795_());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.LAND_SURVEYORS_STAFF.get()));
        // With one item again and creative mode on, the staff places 440_64_0 and the count stays
        // at 1.
        player.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 1));
        player.setCreative(true);
        look(player, 440, 64, 90).useItem(InteractionHand.MAIN_HAND);
        assertTrue(graph("land").has("440_64_0"));
        assertEquals(1, count(player, GVItems.LAND_ROUTE_NODE.get()));

        // The disruptor refuses a village center as the first node.
        village(480);
        // Switching to the disruptor and clicking a village center as the first node gets the
        // refusal message.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.CONNECTION_DISRUPTOR.get()));
        player.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(480, 64, 0)));
        assertTrue(player.getMessages().contains(
                "Please select a route node before selecting a village node to disconnect!"));
    }

    @Test
    void eachPlayerConnectsAndDisconnectsFromTheirOwnSelection() throws Exception {
        // Two players with staffs, each keeping its own selection: First has items for 600 and
        // 612, Second for 606.
        ServerPlayer first = player("First", GVItems.LAND_SURVEYORS_STAFF.get());
        ServerPlayer second = player("Second", GVItems.LAND_SURVEYORS_STAFF.get());
        first.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 2));
        second.m_150109_().add(new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 1));
        for (int x : new int[] { 600, 606, 612 }) {
            level.m_46597_(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState());
        }
        look(first, 600, 64, 90).useItem(InteractionHand.MAIN_HAND);          // placed and selected
        // 606 is 6 from 600, which is past the 5-block minimum, so the placement succeeds; it is
        // selected by Second.
        look(second, 606, 64, 90).useItem(InteractionHand.MAIN_HAND);         // placed and selected
        // 612 joins First's selection, 600, which is 12 blocks away, and not 606, which Second had
        // selected more recently; the next two assertions show that.
        look(first, 612, 64, 90).useItem(InteractionHand.MAIN_HAND);          // placed, joined to 600
        assertEquals(Set.of("612_64_0"), links("land", "600_64_0"));
        assertEquals(Set.of(), links("land", "606_64_0"));

        first.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.CONNECTION_DISRUPTOR.get()));
        second.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GVItems.CONNECTION_DISRUPTOR.get()));
        // Each player makes a disruptor selection; First then clicks 612, so the link from First's
        // own selection, 600, is the one removed.
        look(first, 600, 65, 90).useItem(InteractionHand.MAIN_HAND);
        look(second, 606, 65, 90).useItem(InteractionHand.MAIN_HAND);
        look(first, 612, 65, 90).useItem(InteractionHand.MAIN_HAND);
        assertEquals(Set.of(), links("land", "600_64_0"));
    }

    /** A village center placed by an operator on stone at (x, 63, 0), so the center is at (x, 64, 0). */
    private static void village(int x) {
        // The builder's name includes x, so each village gets its own player.
        ServerPlayer builder = player("Builder" + x, GVItems.VILLAGE_CENTER.get());
        level.m_46597_(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState());
        // Clicking the top of the stone puts the center one block up; the assertion stops a test
        // early if the center was not placed.
        builder.useItemOn(InteractionHand.MAIN_HAND, hitTop(new BlockPos(x, 63, 0)));
        assertTrue(level.m_8055_(new BlockPos(x, 64, 0)).m_60713_(GVBlocks.VILLAGE_CENTER.get()));
    }

    private static ServerPlayer player(String name, Item inHand) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        // Level 4 is Minecraft's highest operator permission level.
        player.setPermissionLevel(4);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(inHand));
        // The player is handed to placeNewPlayer before it is returned, so every test player has
        // gone through it before it acts.
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** The player stands over block column (x, 0) at height y, looking straight down (90) or up (-90). */
    private static ServerPlayer look(ServerPlayer player, int x, double y, float xRot) {
        // The x + 0.5 and z 0.5 put the player in the middle of column (x, 0); xRot 90 looks
        // straight down and -90 straight up, so useItem aims along that column.
        player.setPos(x + 0.5, y, 0.5);
        player.setXRot(xRot);
        return player;
    }

    private static JsonObject graph(String type) {
        return routeNodes(server, type);
    }

    private static Set<String> links(String type, String nodeId) {
        Set<String> ids = new HashSet<>();
        // getAsJsonObject gives null for a node that is not in the file, so this fails on a
        // removed node; the results go into a set, so the order of connectedNodes does not matter.
        for (JsonElement id : graph(type).getAsJsonObject(nodeId).getAsJsonArray("connectedNodes")) {
            ids.add(id.getAsString());
        }
        return ids;
    }
}
