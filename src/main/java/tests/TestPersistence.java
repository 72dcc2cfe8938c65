/*
 * Reads and writes route data as pretty-printed JSON with Gson, one file per id under
 * ./tests/global_villages/route_data, resolved against the working directory. Saving creates
 * missing parent folders and logs failures instead of throwing. Loading throws IOException, which
 * Test treats as a signal to start fresh. Graph files are named by the route type's file name and
 * village files by the village id, so both share one folder.
 */
package tests;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraph;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.VillageRoutes;

public class TestPersistence {

    private TestPersistence() {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void saveFile(RouteGraph graph) {
        // graph.getFileName must match the RouteNodeType.getFileName used in loadGraphFile, or a
        // saved graph will not be found again.
        Path dataPath = getDataFilePath(graph.getFileName());
        if (!Files.exists(dataPath.getParent())) {
            dataPath.getParent().toFile().mkdirs();
        }
        saveVillageDataFile(graph, dataPath);
    }

    public static void saveFile(VillageRoutes villageRoutes) {
        Path dataPath = getDataFilePath(villageRoutes.getVillageId());
        if (!Files.exists(dataPath.getParent())) {
            dataPath.getParent().toFile().mkdirs();
        }
        saveVillageDataFile(villageRoutes, dataPath);
    }

    private static void saveVillageDataFile(Object obj, Path dataPath) {
        try (FileWriter writer = new FileWriter(dataPath.toFile())) {
            GSON.toJson(obj, writer);
        } catch (IOException e) {
            e.printStackTrace();
            GVLogger.error("Failed to save route graph data: " + dataPath, e);
        }
    }

    
    public static RouteGraph loadGraphFile(RouteNodeType routeType) throws IOException {
        return loadFile(routeType.getFileName(), RouteGraph.class);
    }

    
    public static VillageRoutes loadVillageRoutsFile(String id) throws IOException{
        return loadFile(id, VillageRoutes.class);
    }

    private static <T> T loadFile(String id, Class<T> classOfT) throws IOException {
        Path dataPath = getDataFilePath(id);
        // A missing file throws FileNotFoundException, an IOException, from the FileReader
        // constructor.
        try (FileReader reader = new FileReader(dataPath.toFile())) {
            return GSON.fromJson(reader, classOfT);
        }
    }

    private static Path getDataFilePath(String id) {
        // For id "abc" this gives ./tests/global_villages/route_data/abc.json; the id goes into
        // the path unescaped.
        return Paths.get(String.format("./tests/global_villages/route_data/%s.json", id));
    }

}
