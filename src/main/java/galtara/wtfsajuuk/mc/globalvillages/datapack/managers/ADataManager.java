/*
 * Base for managers that load JSON data from resource packs into an in-memory store keyed by
 * string. loadData runs a fixed sequence: onLoadStart, then processResource for each listed
 * resource whose namespace ActiveMods reports as active, then onLoadCompleted. This lets
 * subclasses reset their state first and link entries last.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack.managers;

import com.google.gson.Gson;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import galtara.wtfsajuuk.mc.globalvillages.ActiveMods;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

public abstract class ADataManager<T> {

  protected static final String JSON = ".json";

  protected static final Gson GSON = new Gson();

  public abstract void clear();

  public abstract T get(String key);

  public abstract void addData(String key, T data);

  protected abstract void onLoadStart();

  protected abstract Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager);

  protected abstract void processResource(ResourceLocation resourceLocation, Resource resource);

  protected abstract void onLoadCompleted();

  /**
   * Resources from namespaces that are not active are logged at debug level and skipped.
   */
  public void loadData(ResourceManager resourceManager) {
    onLoadStart();
    listResources(resourceManager).forEach((resourceLocation, resource) -> {
      if (ActiveMods.isActive(resourceLocation.m_135827_())) {
        processResource(resourceLocation, resource);
      } else {
        GVLogger.debug("Not loading %s since the mod for the namespace is not laoded.",
            resourceLocation.m_135827_());
      }
    });
    onLoadCompleted();
  }
}
