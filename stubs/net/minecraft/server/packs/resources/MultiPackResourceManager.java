// Stand-in for Minecraft 1.20.1 net.minecraft.server.packs.resources.MultiPackResourceManager
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;

/**
 * The data packs in order, each a "data" folder holding one folder per namespace; a later pack's
 * file replaces an earlier one's with the same id.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final List<Path> packs;

    public MultiPackResourceManager(List<Path> dataFolders) {
        this.packs = List.copyOf(dataFolders);
    }

    /**
     * The "data" folders of the class path (every folder or jar that has one, in class path order),
     * then "data" of each folder in &lt;world&gt;/datapacks, by name.
     */
    public static MultiPackResourceManager ofClassPathAndWorld(Path worldDir) {
        List<Path> folders = new ArrayList<>(classPathDataFolders());
        Path datapacks = worldDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> packDirs = Files.list(datapacks)) {
                // Vanilla also reads zip files from the datapacks folder and needs a pack.mcmeta
                // in each pack; here every sub-folder that has a data folder counts, with or
                // without pack.mcmeta, and zip files are not read.
                packDirs.sorted().map(pack -> pack.resolve("data")).filter(Files::isDirectory).forEach(folders::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new MultiPackResourceManager(folders);
    }

    private static List<Path> classPathDataFolders() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = MultiPackResourceManager.class.getClassLoader();
        }
        List<Path> folders = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("data");
            while (urls.hasMoreElements()) {
                Path folder = toPath(urls.nextElement().toURI());
                if (Files.isDirectory(folder)) {
                    folders.add(folder);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return folders;
    }

    /** A folder on disk, or a folder inside a jar (the jar's file system stays open). */
    private static Path toPath(URI uri) throws IOException {
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // already open: Path.of finds it
            }
        }
        return Path.of(uri);
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        // Entries are ordered by their "namespace:path" text, while vanilla's map uses
        // ResourceLocation's own order, which compares the path before the namespace.
        Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path pack : packs) {
            for (String namespace : namespaces(pack)) {
                Path namespaceDir = pack.resolve(namespace);
                Path start = namespaceDir.resolve(path);
                if (!Files.isDirectory(start)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(start)) {
                    files.filter(Files::isRegularFile).sorted().forEach(file -> {
                        String relative = namespaceDir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                        ResourceLocation id = id(namespace, relative);
                        if (id != null && filter.test(id)) {
                            found.put(id, new Resource(file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    @Override
    public Set<String> m_7187_() {
        Set<String> namespaces = new TreeSet<>();
        packs.forEach(pack -> namespaces.addAll(namespaces(pack)));
        return Collections.unmodifiableSet(namespaces);
    }

    private static List<String> namespaces(Path pack) {
        try (Stream<Path> dirs = Files.list(pack)) {
            return dirs.filter(Files::isDirectory)
                    .map(dir -> dir.getFileName().toString().replace("/", ""))
                    .sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The id of the file, null when its name is not a valid resource location. */
    private static ResourceLocation id(String namespace, String path) {
        try {
            return new ResourceLocation(namespace, path);
        } catch (ResourceLocationException e) {
            return null;
        }
    }
}
