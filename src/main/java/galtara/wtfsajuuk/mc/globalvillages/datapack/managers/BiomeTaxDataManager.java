/*
 * Loads one BiomeTaxData per JSON file under village_specialization, keyed by namespace and file
 * name. After all files are read, it links each entry to its base biome entry. Lookups of an
 * unknown biome fall back to BiomeTaxData.UNKNOWN_BIOME_DATA instead of null.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack.managers;

import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.BiomeTaxData;

public class BiomeTaxDataManager extends ADataManager<BiomeTaxData> {

  private Map<String, BiomeTaxData> biomeTaxData;

  @Override
  public void clear() {
    biomeTaxData = new HashMap<>();
  }

  /**
   * Creates the map on first use, so get and addData work even before any load has called clear.
   */
  private Map<String, BiomeTaxData> getBiomeTaxData() {
    if (biomeTaxData == null) {
      biomeTaxData = new HashMap<>();
    }
    return biomeTaxData;
  }

  @Override
  public void addData(String biome, BiomeTaxData data) {
    getBiomeTaxData().put(biome, data);
  }

  @Override
  public BiomeTaxData get(String biome) {
    return getBiomeTaxData().getOrDefault(biome, BiomeTaxData.UNKNOWN_BIOME_DATA);
  }

  @Override
  protected void onLoadStart() {
    GVLogger.debug("Starting data load");
    clear();
  }

  @Override
  protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
    return resourceManager.m_214159_("village_specialization",
        resourceLocation -> resourceLocation.m_135815_().endsWith(JSON));
  }

  @Override
  protected void processResource(ResourceLocation resourceLocation, Resource resource) {
    try (BufferedReader inputStream = resource.m_215508_()) {
      // Example: mymod:village_specialization/plains.json gives the key mymod:plains.
      String biome = resourceLocation.m_135827_() + ":"
          + resourceLocation.m_135815_().replace("village_specialization/", "").replace(JSON, "");
      BiomeTaxData data = GSON.fromJson(inputStream, BiomeTaxData.class);
      GVLogger.debug("Loading biome tax data for %s", biome);
      addData(biome, data);
    } catch (IOException | JsonParseException e) {
      GVLogger.error("Failed to load(" + resourceLocation.m_135827_() + ":"
          + resourceLocation.m_135815_() + "): " + e.getMessage(), e);
    }
  }

  @Override
  protected void onLoadCompleted() {
    // Linking runs only after every file is stored, so a base biome may come from any file. A base
    // id with no matching entry sets the base biome to null.
    for (Map.Entry<String, BiomeTaxData> entry : biomeTaxData.entrySet()) {
      BiomeTaxData biomeData = entry.getValue();
      if (biomeData.getBaseBiomeId() != null && !biomeData.getBaseBiomeId().isEmpty()) {
        biomeData.setBaseBiome(biomeTaxData.get(biomeData.getBaseBiomeId()));
      }
    }
    GVLogger.debug("Data load completed");
  }
}
