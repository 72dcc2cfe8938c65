// Stand-in for Forge 47 net.minecraftforge.fml.ModLoader
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * Loads the mods of the class path: each META-INF/mods.toml names mods whose @Mod class lies in the
 * same classes folder or jar. The mods are constructed and set up once per JVM; their configs are
 * read again on every call.
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    /** Found in the bytes of every class that carries @Mod or @Mod.EventBusSubscriber. */
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod";
    private static final Predicate<String> LANG_FILE = name -> name.matches("assets/[^/]+/lang/en_us\\.json");

    private record LoadedMod(ModLoadingContext context) {
        IEventBus bus() {
            return context.extension().getModEventBus();
        }
    }

    private static final List<LoadedMod> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * First call: construct the mods and register their subscribers, fill the registries, read the
     * configs, run common then client setup, load the languages. Later calls: read the configs.
     */
    public static synchronized void loadMods(Path runDir) {
        try {
            if (!loaded) {
                loaded = true;
                ClassLoader loader = ModLoader.class.getClassLoader();
                Set<Path> roots = new LinkedHashSet<>();
                for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                    Path root = rootOf(url, MODS_TOML);
                    roots.add(root);
                    constructMods(url, root, loader);
                }
                registerEntries();
                loadConfigs(runDir);
                setup(FMLCommonSetupEvent::new);
                // Forge posts FMLClientSetupEvent only on a physical client, but this stub always
                // posts it after common setup, whichever side is running.
                setup(FMLClientSetupEvent::new);
                for (URL url : Collections.list(loader.getResources("assets"))) {
                    roots.add(rootOf(url, "assets"));
                }
                loadLanguages(roots);
            } else {
                loadConfigs(runDir);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void constructMods(URL tomlUrl, Path root, ClassLoader loader) throws IOException {
        UnmodifiableConfig toml;
        try (Reader reader = new InputStreamReader(tomlUrl.openStream(), StandardCharsets.UTF_8)) {
            toml = new TomlParser().parse(reader);
        }
        List<Class<?>> annotated = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : files(root, name -> name.endsWith(".class")).entrySet()) {
            if (new String(file.getValue(), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) {
                String name = file.getKey();
                String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                try {
                    annotated.add(Class.forName(className, false, loader));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot load " + className + " of " + root, e);
                }
            }
        }
        List<UnmodifiableConfig> mods = toml.getOrElse("mods", List.of());
        for (UnmodifiableConfig modEntry : mods) {
            String modId = modEntry.get("modId");
            ModList.get().add(modId, modEntry.getOrElse("displayName", modId));
            LoadedMod mod = new LoadedMod(new ModLoadingContext(modId, new EventBus()));
            MODS.add(mod);
            Class<?> modClass = annotated.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root));
            withMod(mod, () -> {
                construct(modId, modClass);
                for (Class<?> c : annotated) {
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // The subscriber's Dist list is not checked here, so it registers on every
                    // side; Forge skips subscribers whose sides exclude the running one.
                    if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                        subscriber.bus().bus().get().register(c);
                    }
                }
            });
        }
    }

    private static void construct(String modId, Class<?> modClass) {
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    /** A RegisterEvent per registry on each mod bus: blocks, items, block entity types, menu types, creative mode tabs, then any other. */
    private static void registerEntries() {
        List<ForgeRegistry<?>> order = new ArrayList<>(List.of((ForgeRegistry<?>) ForgeRegistries.BLOCKS,
                (ForgeRegistry<?>) ForgeRegistries.ITEMS, (ForgeRegistry<?>) ForgeRegistries.BLOCK_ENTITY_TYPES,
                (ForgeRegistry<?>) ForgeRegistries.MENU_TYPES, RegistryManager.ACTIVE.getRegistry(Registries.f_279569_)));
        RegistryManager.ACTIVE.getRegistries().stream()
                .filter(registry -> !order.contains(registry))
                .sorted(Comparator.comparing(registry -> registry.getRegistryName().toString()))
                .forEach(order::add);
        for (ForgeRegistry<?> registry : order) {
            for (LoadedMod mod : MODS) {
                post(mod, new RegisterEvent(registry));
            }
        }
    }

    /** Each config from <runDir>/config/<file> when it exists, else its defaults; then ModConfigEvent.Loading. */
    private static void loadConfigs(Path runDir) throws IOException {
        for (LoadedMod mod : MODS) {
            for (ModConfig config : mod.context().getConfigs()) {
                // Forge reads SERVER configs from each world's serverconfig folder, but this stub
                // reads every type, SERVER included, from the run folder's config directory.
                Path file = runDir.resolve("config").resolve(config.getFileName());
                if (Files.exists(file)) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        config.getSpec().setConfig(new TomlParser().parse(reader));
                    }
                } else {
                    // When the file is missing, Forge writes a default config file, but this stub
                    // writes nothing to disk.
                    config.getSpec().setConfig(null);
                }
                // Forge's Loading event carries the ModConfig it is for, but this one carries
                // none, so a mod with several configs cannot tell which one loaded.
                post(mod, new ModConfigEvent.Loading());
            }
        }
    }

    /** The event on every mod bus, then the work each mod enqueued. */
    private static void setup(Supplier<? extends ParallelDispatchEvent> eventFactory) {
        // Forge dispatches these setup events to mods in parallel on worker threads, but this stub
        // posts them one mod at a time on the calling thread.
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (LoadedMod mod : MODS) {
            events.add(eventFactory.get());
            post(mod, events.get(events.size() - 1));
        }
        for (int i = 0; i < MODS.size(); i++) {
            withMod(MODS.get(i), events.get(i)::runEnqueuedWork);
        }
    }

    /** Every assets/<namespace>/lang/en_us.json of the roots, merged into the Language. */
    private static void loadLanguages(Set<Path> roots) throws IOException {
        Map<String, String> translations = new HashMap<>();
        for (Path root : roots) {
            for (byte[] file : files(root, LANG_FILE).values()) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(new String(file, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet()) {
                    translations.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        Language.inject(new Language(translations));
    }

    private static void post(LoadedMod mod, Event event) {
        withMod(mod, () -> mod.bus().post(event));
    }

    private static void withMod(LoadedMod mod, Runnable action) {
        ModLoadingContext.setActive(mod.context());
        try {
            action.run();
        } finally {
            ModLoadingContext.setActive(null);
        }
    }

    /** The classes folder or jar that holds the resource found at the URL. */
    private static Path rootOf(URL url, String resourceName) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            Path path = Path.of(url.toURI());
            for (int i = resourceName.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (URISyntaxException e) {
            throw new IOException("Bad class path URL " + url, e);
        }
    }

    /** The files of a classes folder or jar whose name ('/'-separated, relative) passes the filter, by name. */
    private static Map<String, byte[]> files(Path root, Predicate<String> filter) throws IOException {
        Map<String, byte[]> files = new TreeMap<>();
        if (Files.isDirectory(root)) {
            List<Path> paths;
            try (Stream<Path> walk = Files.walk(root)) {
                paths = walk.filter(Files::isRegularFile).toList();
            }
            for (Path path : paths) {
                String name = root.relativize(path).toString().replace(File.separatorChar, '/');
                if (filter.test(name)) {
                    files.put(name, Files.readAllBytes(path));
                }
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (!entry.isDirectory() && filter.test(entry.getName())) {
                        files.put(entry.getName(), jar.getInputStream(entry).readAllBytes());
                    }
                }
            }
        }
        return files;
    }
}
