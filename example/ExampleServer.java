/*
 * Builds a small test village in a fresh world and prints what the mod recorded about it. main
 * wipes the world folder, writes the mod config, then starts the server and lays stone around the
 * origin. It adds one player, who places the village center, beds, doors, farmland and seeds
 * through place, which clicks exactly as a player would. Two villagers and a cow are added next,
 * and the server is ticked past both scans and nightfall. Afterwards the saved village JSON, every
 * occupied storage slot of the center and the player's chat are printed, and the server stops.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;

/**
 * The start: a fresh world under run/ (or the folder given), one player builds a small village, the
 * world runs past both scans and nightfall, then the village file, the village center's storage and
 * the player's chat are printed.
 */
public class ExampleServer {

    public static void main(String[] args) throws IOException, InterruptedException {
        // The first argument, if given, replaces the default run folder, so several runs can be
        // kept apart.
        Path runDir = Path.of(args.length > 0 ? args[0] : "run");
        // Only the world is deleted. The config folder is rewritten below, and each run starts
        // from an empty world.
        deleteTree(runDir.resolve("world"));
        Files.createDirectories(runDir.resolve("config"));
        // Written before the server starts so the server reads these values at startup. The
        // trailing empty string ends the file with a newline.
        Files.writeString(runDir.resolve("config/globalvillages-common.toml"), String.join("\n",
                "villageSize = 8", "villageBufferSize = 4", "villageScanInterval = 5", "villageEntityScanInterval = 5", ""));

        MinecraftServer server = MinecraftServer.start(runDir);
        ServerLevel level = server.overworld();
        // Covers x and z from -8 to 8 at y 63. Every place call below clicks a block at y 63 whose
        // x and z fall inside this square.
        for (BlockPos pos : BlockPos.m_121990_(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) {
            level.m_46597_(pos, Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = new ServerPlayer(server, level, "Builder");
        player.setPos(0, 64, -6);
        server.m_6846_().placeNewPlayer(player);

        // The center block is looked up by its registry id "globalvillages:village_center", not
        // through a static field.
        Item villageCenter = ForgeRegistries.ITEMS.getValue(new ResourceLocation("globalvillages", "village_center"));
        BlockPos center = new BlockPos(0, 64, 0);
        // The center goes first so the other blocks are placed around an existing village center.
        place(player, villageCenter, center);
        place(player, Items.RED_BED, new BlockPos(3, 64, 0));
        place(player, Items.RED_BED, new BlockPos(5, 64, 0));
        place(player, Items.OAK_DOOR, new BlockPos(-3, 64, 0));
        place(player, Items.OAK_DOOR, new BlockPos(-5, 64, 0));
        for (int x = -2; x <= 2; x++) {
            place(player, Items.FARMLAND, new BlockPos(x, 64, 4));
            place(player, Items.WHEAT_SEEDS, new BlockPos(x, 65, 4));
        }
        // Farmer at level 2 and butcher at level 1, both at z -2, one block either side of the
        // center's x.
        addVillager(level, VillagerProfession.FARMER, 2, 1);
        addVillager(level, VillagerProfession.BUTCHER, 1, -1);
        var cow = EntityType.COW.create(level);
        cow.setPos(2.5, 64, -3.5);
        level.addFreshEntity(cow);

        // Scans at ticks 100 and 200, nightfall (12500) at 250. A block scan runs on other threads:
        // while it does, each tick takes the 50 ms a game tick lasts.
        VillageCenterBlockEntity centerEntity = (VillageCenterBlockEntity) level.m_7702_(center);
        // Starts 250 ticks before the night value that the comment above names, so the loop
        // crosses it.
        level.setDayTime(12250);
        for (int i = 0; i < 260; i++) {
            server.tick();
            // Sleeping only while scanning lets the scan threads finish; ticks outside a scan run
            // back to back.
            if (centerEntity.isScanning()) {
                Thread.sleep(50);
            }
        }

        System.out.println("== Village data");
        // Files.walk throws if the folder is missing, for example if no village was saved during
        // the run.
        try (Stream<Path> files = Files.walk(runDir.resolve("world/global_villages/village_data"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                System.out.println(Files.readString(file));
            }
        }
        System.out.println("== Village center storage");
        for (int slot = 0; slot < centerEntity.m_6643_(); slot++) {
            ItemStack stack = centerEntity.m_8020_(slot);
            if (!stack.m_41619_()) {
                System.out.println("slot " + slot + ": " + stack.m_41613_() + " x " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            }
        }
        System.out.println("== Chat of " + player.getScoreboardName());
        System.out.println(player.getMessages().isEmpty() ? "(no messages)" : String.join("\n", player.getMessages()));
        server.stop();
    }

    /** The player places the item at pos, clicking the top face of the block below it. */
    private static void place(ServerPlayer player, Item item, BlockPos pos) {
        // A fresh stack of one each time, so earlier clicks never leave the hand empty.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos below = pos.m_7495_();
        // The hit is the middle of the top face of below. For a below at (3, 63, 0) the point is
        // (3.5, 64.0, 0.5), facing up, not inside the block.
        player.useItemOn(InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(below.m_123341_() + 0.5, below.m_123342_() + 1, below.m_123343_() + 0.5), Direction.UP, below, false));
    }

    /**
     * The x is used as given, with no half-block offset, so the villagers stand on block edges at
     * z -2.
     */
    private static void addVillager(ServerLevel level, VillagerProfession profession, int villagerLevel, double x) {
        Villager villager = new Villager(EntityType.VILLAGER, level);
        villager.setVillagerData(new VillagerData(VillagerType.PLAINS, profession, villagerLevel));
        villager.setPos(x, 64, -2);
        level.addFreshEntity(villager);
    }

    private static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> paths = Files.walk(dir)) {
                // Reverse order puts each path after everything beneath it, so files and
                // subfolders are deleted before their parent. Files.delete would fail on a
                // non-empty folder. A missing dir is skipped by the check above.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }
}
