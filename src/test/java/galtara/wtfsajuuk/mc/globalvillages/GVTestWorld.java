package galtara.wtfsajuuk.mc.globalvillages;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;

/** The setup the server tests share: config and start, players, clicks, ticking and the saved files. */
public final class GVTestWorld {
    /** Config lines: village size 8, buffer 4, both scans every 5 s (100 ticks). */
    public static final String VILLAGE_CONFIG = "villageSize = 8\nvillageBufferSize = 4\nvillageScanInterval = 5\n"
            + "villageEntityScanInterval = 5";

    private GVTestWorld() {
    }

    /** Writes the text to the file, making its folders. */
    public static void write(Path file, String text) throws IOException {
        // The file must have a parent folder. A bare file name has none, and this call then fails.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Writes the lines to &lt;runDir&gt;/config/globalvillages-common.toml and starts a server on runDir. */
    public static MinecraftServer start(Path runDir, String... configLines) throws IOException {
        // Replaces any config from an earlier start. The file ends with a newline.
        write(runDir.resolve("config/globalvillages-common.toml"), String.join("\n", configLines) + "\n");
        return MinecraftServer.start(runDir);
    }

    /** A new player joins the overworld. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** A new player joins the overworld standing in the middle of block (x, y, z). */
    public static ServerPlayer join(MinecraftServer server, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        // The 0.5 offsets centre the player on the block. y is kept as given.
        player.setPos(x + 0.5, y, z + 0.5);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** A click on the top face of the block at pos. */
    public static BlockHitResult hitTop(BlockPos pos) {
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5),
                Direction.UP, pos, false);
    }

    /** The player takes one of the item in hand and clicks the top face of pos with it. */
    public static InteractionResult use(ServerPlayer player, ItemLike item, BlockPos pos) {
        // Replaces whatever was in the main hand with one of the item.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player.useItemOn(InteractionHand.MAIN_HAND, hitTop(pos));
    }

    /** How many of the item the player's inventory holds. */
    public static int count(ServerPlayer player, ItemLike item) {
        // Counts only stacks in the items list. Other lists of the inventory are not counted.
        return player.m_150109_().items.stream().filter(s -> s.m_150930_(item.asItem())).mapToInt(ItemStack::m_41613_).sum();
    }

    /** A plains villager, not yet in the level. */
    public static Villager villager(ServerLevel level, VillagerProfession profession, int villagerLevel) {
        Villager villager = new Villager(EntityType.VILLAGER, level);
        villager.setVillagerData(new VillagerData(VillagerType.PLAINS, profession, villagerLevel));
        return villager;
    }

    /** The entity joins the level in the middle of the block at pos. */
    public static void spawn(ServerLevel level, Entity entity, BlockPos pos) {
        // Centred on x and z. y is the block's own, so the entity stands at the bottom of that
        // block.
        entity.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.addFreshEntity(entity);
    }

    /** Ticks until the overworld's game time is gameTime. */
    public static void tickTo(MinecraftServer server, long gameTime) {
        // Returns without ticking when game time is already at or past gameTime.
        while (server.overworld().m_46467_() < gameTime)
            server.tick();
    }

    /** While the center's block scan runs, at most maxTicks times: sleeps (the scan thread runs), then ticks. */
    public static void awaitScan(MinecraftServer server, VillageCenterBlockEntity center, int maxTicks, long sleepMs)
            throws InterruptedException {
        // Sleeping before each tick gives the scan threads time to work. The loop returns once the
        // scan ends or after maxTicks, even if it is still scanning, so callers must check.
        for (int i = 0; i < maxTicks && center.isScanning(); i++) {
            Thread.sleep(sleepMs);
            server.tick();
        }
    }

    /** The server's world folder. */
    public static Path worldDir(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78182_);
    }

    /** The saved file of the overworld village with that id. */
    public static Path villagePath(Path worldDir, String id) {
        // Files are grouped by dimension namespace and path, here minecraft/overworld.
        return worldDir.resolve("global_villages/village_data/minecraft/overworld/" + id + ".json");
    }

    /** The nodes of the saved "land" or "water" route graph. */
    public static JsonObject routeNodes(MinecraftServer server, String type) {
        // For "land" this reads land_route_graph.json.
        return json(worldDir(server).resolve("global_villages/route_data/minecraft/overworld/" + type + "_route_graph.json"))
                .getAsJsonObject("nodes");
    }

    /** The JSON object in the file. */
    public static JsonObject json(Path file) {
        try {
            // IOException is rethrown unchecked, so callers need no throws clause. A file that is
            // not a JSON object makes getAsJsonObject throw.
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
