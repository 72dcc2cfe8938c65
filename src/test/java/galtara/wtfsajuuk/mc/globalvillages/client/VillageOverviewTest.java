/*
 * Covers the village center's two menus and the packet that fills the overview screen. Crouching
 * opens the 54-slot storage for the owner only, and a plain click opens
 * VillageCenterContainerScreen. The test client's renderScreen().drawnStrings() gives the text
 * drawn on that screen. Each test starts its own server in a named subfolder, at its own center
 * position, and stops it in a finally block. The packet test sends a hand-made VillageData through
 * encode, decode and handle.
 */
package galtara.wtfsajuuk.mc.globalvillages.client;

import static galtara.wtfsajuuk.mc.globalvillages.GVTestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.network.NetworkEvent;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import galtara.wtfsajuuk.mc.globalvillages.network.sync.VillageCenterSyncPacket;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

/**
 * The village center's menus: the owner's storage, the village overview screen and the sync packet
 * that fills it. Each server gets its own run folder and its own center position, since the mod's
 * village and route statics outlive a server in this JVM.
 */
class VillageOverviewTest {

    @TempDir
    Path tempDir;

    @Test
    void ownerCrouchingOpensTheCenterStorageAndAStrangerGetsNoMenu() throws Exception {
        // A separate subfolder per test keeps each server's saved villages apart within the shared
        // temp directory.
        MinecraftServer server = start(tempDir.resolve("storage"), VILLAGE_CONFIG);
        try {
            ServerPlayer owner = join(server, "Owner");
            BlockPos center = new BlockPos(0, 64, 0);
            VillageCenterBlockEntity villageCenter = placeCenter(owner, center);
            villageCenter.addItem(new ItemStack(Items.DIAMOND, 5));

            // Crouching is what picks the storage menu; the other test clicks without crouching
            // and gets the overview.
            owner.setShiftKeyDown(true);
            owner.useItemOn(InteractionHand.MAIN_HAND, hitTop(center));
            AbstractContainerMenu menu = owner.containerMenu;
            // Only the slots backed by the center block entity itself are counted: there are 54,
            // and the one filled slot holds the 5 diamonds added above.
            List<Slot> storageSlots = menu.slots.stream().filter(slot -> slot.container == villageCenter).toList();
            assertEquals(54, storageSlots.size());
            ItemStack shown = storageSlots.stream().map(Slot::getItem).filter(stack -> !stack.m_41619_())
                    .findFirst().orElseThrow();
            assertSame(Items.DIAMOND, shown.m_41720_());
            assertEquals(5, shown.m_41613_());

            ServerPlayer stranger = join(server, "Stranger");
            stranger.setShiftKeyDown(true);
            stranger.useItemOn(InteractionHand.MAIN_HAND, hitTop(center));
            // The stranger's crouching click leaves containerMenu null, so no menu is opened at
            // all.
            assertNull(stranger.containerMenu);
        } finally {
            server.stop();
        }
    }

    @Test
    void clickOpensTheOverviewShowingTheScannedVillage() throws Exception {
        MinecraftServer server = start(tempDir.resolve("overview"), VILLAGE_CONFIG);
        try {
            ServerLevel level = server.overworld();
            ServerPlayer owner = join(server, "Builder");
            BlockPos center = new BlockPos(100, 64, 0);
            VillageCenterBlockEntity villageCenter = placeCenter(owner, center);
            // The local place helper empties the hand after each use, so the later clicks on the
            // center are made with an empty hand.
            place(owner, Items.RED_BED, center.m_7918_(2, 0, 0));
            place(owner, Items.RED_BED, center.m_7918_(-2, 0, 0));
            place(owner, Items.OAK_DOOR, center.m_7918_(0, 0, 3));
            for (int i = 0; i < 3; i++) {
                Villager villager = villager(level, VillagerProfession.FARMER, 1);
                villager.setPos(center.m_123341_() + i, center.m_123342_(), center.m_123343_() + 1);
                level.addFreshEntity(villager);
            }

            // At game time 100 the entity scan has run and the block scan is still pending.
            tickTo(server, 100);
            owner.useItemOn(InteractionHand.MAIN_HAND, hitTop(center));
            assertInstanceOf(VillageCenterContainerScreen.class, Minecraft.m_91087_().f_91080_);
            // At this point the entity scan's villager count is already drawn, while "Scanning..."
            // shows the block scan has not finished.
            List<String> scanning = Minecraft.m_91087_().renderScreen().drawnStrings();
            assertTrue(scanning.contains("Scanning..."), scanning.toString());
            assertTrue(scanning.contains("Villagers: 3"), scanning.toString());

            awaitScan(server, villageCenter, 90, 20);
            // A second click after awaitScan draws the screen again, this time from the finished
            // block scan, with the biome, beds and doors and no "Scanning..." line.
            owner.useItemOn(InteractionHand.MAIN_HAND, hitTop(center));
            List<String> drawn = Minecraft.m_91087_().renderScreen().drawnStrings();
            assertFalse(drawn.contains("Scanning..."), drawn.toString());
            assertTrue(drawn.contains("Village Center"), drawn.toString());
            assertTrue(drawn.contains("Plains Village (minecraft:plains)"), drawn.toString());
            assertTrue(drawn.contains("Villagers: 3"), drawn.toString());
            assertTrue(drawn.contains("  minecraft:farmer: 3"), drawn.toString());
            assertTrue(drawn.contains("Beds: 2   Doors: 1"), drawn.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    void syncPacketRoundTripsTheDataAndSendsNoDataAsNoneWithItsScanningFlag() throws Exception {
        MinecraftServer server = start(tempDir.resolve("packet"), VILLAGE_CONFIG);
        try {
            ServerPlayer owner = join(server, "Reader");
            BlockPos center = new BlockPos(200, 64, 0);
            placeCenter(owner, center);
            // Opening the overview first gives the handled packets a screen to fill.
            owner.useItemOn(InteractionHand.MAIN_HAND, hitTop(center));

            VillageData data = new VillageData("village-1", owner.m_20149_(), new BlockPos(7, 8, 9));
            data.setName("Riverside");
            data.setTypeName("Desert Village");
            data.setBiome("minecraft:desert");
            // Two addVillager calls for the librarian, with second arguments 2 and 3, give
            // "Villagers: 2" and a librarian line of 2 in the expected text.
            data.addVillager("minecraft:librarian", 2);
            data.addVillager("minecraft:librarian", 3);
            data.setNumberOfBeds(4);
            data.setNumberOfDoors(6);
            data.setNumberOfContainers(2);
            data.addEntity("minecraft:cow", 3);
            data.addAll(Map.of("minecraft:wheat", 5));
            // The true flag travels in the packet and makes the screen draw "Scanning..." next to
            // the data.
            List<String> drawn = deliver(new VillageCenterSyncPacket(data, true));
            for (String line : List.of("Riverside", "Scanning...", "Desert Village (minecraft:desert)", "Villagers: 2",
                    "  minecraft:librarian: 2", "Beds: 4   Doors: 6", "Containers: 2", "  minecraft:cow: 3",
                    "  minecraft:wheat: 5")) {
                assertTrue(drawn.contains(line), line + " in " + drawn);
            }

            // Null data encodes to something that decodes back to "no data", and the screen shows
            // the placeholder text while the scanning flag still gets through.
            drawn = deliver(new VillageCenterSyncPacket(null, true));
            assertTrue(drawn.contains("No village data yet"), drawn.toString());
            assertTrue(drawn.contains("Scanning..."), drawn.toString());
        } finally {
            server.stop();
        }
    }

    /** Encodes the packet, decodes it from the bytes and hands it to the open screen; what it then draws. */
    private static List<String> deliver(VillageCenterSyncPacket packet) {
        // The packet is written into a fresh buffer and decoded from those same bytes, so any
        // field encode and decode disagree on shows up in the drawn text.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        VillageCenterSyncPacket.encode(packet, buf);
        // A new context is passed through a supplier, which is the form handle takes it in.
        NetworkEvent.Context context = new NetworkEvent.Context();
        VillageCenterSyncPacket.handle(VillageCenterSyncPacket.decode(buf), () -> context);
        return Minecraft.m_91087_().renderScreen().drawnStrings();
    }

    private static VillageCenterBlockEntity placeCenter(ServerPlayer owner, BlockPos pos) {
        place(owner, GVItems.VILLAGE_CENTER.get(), pos);
        // The block entity is read back at the placed position; the cast fails if the center was
        // refused.
        return (VillageCenterBlockEntity) owner.serverLevel().m_7702_(pos);
    }

    private static void place(ServerPlayer player, ItemLike item, BlockPos pos) {
        use(player, item, pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }
}
