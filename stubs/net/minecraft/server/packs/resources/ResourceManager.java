// Stand-in for Minecraft 1.20.1 net.minecraft.server.packs.resources.ResourceManager
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** The files of the loaded data packs, by namespace and path. */
public interface ResourceManager {
    /**
     * listResources: every file under data/&lt;namespace&gt;/&lt;path&gt;/ whose id (namespace, path
     * under the namespace folder) passes the filter; a later pack's file replaces an earlier one's.
     */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);

    /** getNamespaces */
    Set<String> m_7187_();
}
