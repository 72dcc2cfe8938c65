package galtara.wtfsajuuk.mc.globalvillages.savedata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.server.ServerLifecycleHooks;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

/**
 * Reads and writes one pretty-printed JSON file per village under the world save folder, split by
 * dimension namespace and path.
 */
public class GlobalVillageSaveHandler {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Saves village data to a file.
     * 
     * @param dimension   The dimension of the village.
     * @param villageData The village data to save.
     */
    public static void saveFile(ResourceKey<Level> dimension, VillageData villageData) {
        try {
            Path dataPath = getDataFilePath(dimension, villageData.getVillageId());
            // The dimension folder may not exist yet on first save, and the writer cannot create
            // parent folders itself.
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            // An I/O failure while writing is logged here and not rethrown, so callers never see a
            // save failure.
            saveVillageDataFile(villageData, dataPath);
        } catch (IOException e) {
            GVLogger.error("Failed to save village data: " + villageData.getVillageId(), e);
        }
    }

    /**
     * Saves the village data to a file at the given path.
     * 
     * @param villageData The village data to save.
     * @param dataPath    The path to save the data to.
     */
    private static void saveVillageDataFile(VillageData villageData, Path dataPath) {
        try (FileWriter writer = new FileWriter(dataPath.toFile())) {
            GSON.toJson(villageData, writer);
        } catch (IOException e) {
            GVLogger.error("Failed to save village data: " + villageData.getVillageId(), e);
        }
    }

    /**
     * Removes the save file for the given village.
     * 
     * @param dimension The dimension of the village.
     * @param villageId The ID of the village.
     */
    public static void removeSaveFile(ResourceKey<Level> dimension, String villageId) {
        try {
            Path dataPath = getDataFilePath(dimension, villageId);
            // Removing an absent file is treated as done rather than an error.
            if (Files.exists(dataPath)) {
                Files.delete(dataPath);
            }
        } catch (IOException e) {
            GVLogger.error("Failed to remove save", e);
        }
    }

    /**
     * Loads village data from files.
     * 
     * @param dimension The dimension of the village.
     */
    public static void load(ResourceKey<Level> dimension) {
        try {
            Path dataPath = getDimentionFolder(dimension);
            // A dimension with no saved villages has no folder; skip it instead of letting the
            // listing throw.
            if (Files.exists(dataPath)) {
                loadFile(dimension, dataPath);
            }
        } catch (IOException e) {
            GVLogger.error("Failed to load village data", e);
        }
    }

    /**
     * Each file is loaded independently, so one unreadable file is logged and the rest still load.
     */
    private static void loadFile(ResourceKey<Level> dimension, Path dataPath) throws IOException {
        try (Stream<Path> files = Files.list(dataPath)) {
            // Only files ending in ".json" are read; anything else in the folder is ignored.
            files.filter(file -> file.toString().endsWith(".json"))
                    .forEach(file -> {
                        try (FileReader reader = new FileReader(file.toFile())) {
                            // Each parsed village is merged into the in-memory data for this
                            // dimension.
                            VillageDataManager.updateVillageData(dimension,
                                    GSON.fromJson(reader, VillageData.class));
                        } catch (IOException | RuntimeException e) {
                            // Malformed JSON throws a parse error and an empty file gives no
                            // village (null); either way only this file is skipped.
                            GVLogger.error("Failed to load village data", e);
                        }
                    });
        }
    }

    private static String dimentionFolder(ResourceKey<Level> dimension) {
        // Namespace and path become two nested folders, so each namespace gets its own subtree.
        return dimension.m_135782_().m_135827_() + "/" + dimension.m_135782_().m_135815_();
    }

    /**
     * The file name is the village ID plus ".json", so village IDs must be usable as file names
     * and unique per dimension.
     */
    private static Path getDataFilePath(ResourceKey<Level> dimension, String villageId) throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        if (server != null) {
            // Get the world save directory
            Path worldPath = Paths.get(server.m_129843_(LevelResource.f_78182_).toString());
            return worldPath.resolve(
                    String.format("global_villages/village_data/%s/%s.json", dimentionFolder(dimension), villageId));
        }

        // Without a running server there is no world folder, so callers get an IOException and log
        // it.
        throw new IOException("Failed to get server");
    }

    private static Path getDimentionFolder(ResourceKey<Level> dimension) throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        if (server != null) {
            Path worldPath = Paths.get(server.m_129843_(LevelResource.f_78182_).toString());
            return worldPath.resolve(String.format("global_villages/village_data/%s", dimentionFolder(dimension)));
        }

        throw new IOException("Failed to get server");
    }

}
