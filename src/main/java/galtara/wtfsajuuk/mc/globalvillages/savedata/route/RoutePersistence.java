/*
 * Stores route graphs and per-village route records as pretty-printed Gson JSON under the running
 * server's world folder, at global_villages/route_data, then a folder built from the dimension
 * key, then the id with a .json suffix. Both save methods create the folder if needed and then
 * share one writer, while both load methods share one generic reader. Save errors are logged and
 * not rethrown, but load errors, including a missing server, reach the caller as IOException.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.server.ServerLifecycleHooks;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

public class RoutePersistence {

    private RoutePersistence() {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void saveFile(ResourceKey<Level> dimension, RouteGraph graph) {
        try {
            var dataPath = getDataFilePath(dimension, graph.getFileName());
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            // Gson writes the whole graph object by reading its fields through reflection.
            saveVillageDataFile(graph, dataPath);
        } catch (IOException e) {
            GVLogger.error("Failed to save route graph data", e);
        }
    }

    public static void saveFile(ResourceKey<Level> dimension, VillageRoutes villageRoutes) {
        try {
            // Village records are named by village id and sit in the same dimension folder as the
            // graph files.
            var dataPath = getDataFilePath(dimension, villageRoutes.getVillageId());
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            saveVillageDataFile(villageRoutes, dataPath);
        } catch (IOException e) {
            e.printStackTrace();
            GVLogger.error("Failed to save route graph data", e);
        }
    }

    private static void saveVillageDataFile(Object obj, Path dataPath) {
        // FileWriter replaces any existing content in the file, and closing it in
        // try-with-resources flushes the JSON to disk.
        try (FileWriter writer = new FileWriter(dataPath.toFile())) {
            GSON.toJson(obj, writer);
        } catch (IOException e) {
            e.printStackTrace();
            GVLogger.error("Failed to save route graph data: " + dataPath, e);
        }
    }

    public static RouteGraph loadGraphFile(ResourceKey<Level> dimension, RouteNodeType routeType) throws IOException {
        return loadFile(dimension, routeType.getFileName(), RouteGraph.class);
    }

    public static VillageRoutes loadVillageRoutsFile(ResourceKey<Level> dimension, String id) throws IOException {
        return loadFile(dimension, id, VillageRoutes.class);
    }

    /**
     * A missing file makes FileReader throw FileNotFoundException, which is an IOException, and an
     * empty file makes Gson return null.
     */
    private static <T> T loadFile(ResourceKey<Level> dimension, String id, Class<T> classOfT) throws IOException {
        var dataPath = getDataFilePath(dimension, id);

        try (FileReader reader = new FileReader(dataPath.toFile())) {
            return GSON.fromJson(reader, classOfT);
        }
    }

    /**
     * Joins two parts of the dimension's location with a slash, so each dimension gets two folder
     * levels.
     */
    private static String dimentionFolder(ResourceKey<Level> dimension) {
        return dimension.m_135782_().m_135827_() + "/" + dimension.m_135782_().m_135815_();
    }

    /**
     * Throws IOException when ServerLifecycleHooks reports no current server, so nothing can be
     * saved or loaded without a running server.
     */
    private static Path getDataFilePath(ResourceKey<Level> dimension, String id) throws IOException {
        var server = ServerLifecycleHooks.getCurrentServer();

        if (server != null) {
            var worldPath = Paths.get(server.m_129843_(LevelResource.f_78182_).toString());
            return worldPath
                    .resolve(String.format("global_villages/route_data/%s/%s.json",
                            dimentionFolder(dimension), id));
        }

        throw new IOException("Failed to get server");
    }
}
