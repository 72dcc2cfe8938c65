/*
 * Loads one ProfessionTaxData per JSON file under villager_tax, keyed by namespace and file name.
 * It checks every level's tax items against the item registry but stores the data even when some
 * items are invalid. When a load completes, it also refreshes the shared currency reward in
 * RewardItems from the config. get returns null for unknown professions.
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

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionLevelTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItems;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVForgeRegistryHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVIdHelper;

public class ProfessionTaxDataManager extends ADataManager<ProfessionTaxData> {

  private Map<String, ProfessionTaxData> professionTaxData;

  @Override
  public void clear() {
    professionTaxData = new HashMap<>();
  }

  /**
   * Creates the map on first use, so get and addData work before the first load.
   */
  private Map<String, ProfessionTaxData> getProfessionTaxData() {
    if (professionTaxData == null) {
      professionTaxData = new HashMap<>();
    }
    return professionTaxData;
  }

  @Override
  public void addData(String profession, ProfessionTaxData data) {
    getProfessionTaxData().put(profession, data);
  }

  @Override
  public ProfessionTaxData get(String profession) {
    return getProfessionTaxData().get(profession);
  }

  @Override
  protected void onLoadStart() {
    GVLogger.debug("Starting data load");
    clear();
  }

  @Override
  protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
    return resourceManager.m_214159_("villager_tax",
        resourceLocation -> resourceLocation.m_135815_().endsWith(JSON));
  }

  @Override
  protected void processResource(ResourceLocation resourceLocation, Resource resource) {
    try (BufferedReader inputStream = resource.m_215508_()) {
      // Example: mymod:villager_tax/farmer.json gives the key mymod:farmer.
      String profession = resourceLocation.m_135827_() + ":"
          + resourceLocation.m_135815_().replace("villager_tax/", "").replace(JSON, "");
      ProfessionTaxData data = GSON.fromJson(inputStream, ProfessionTaxData.class);
      GVLogger.debug("Loading villager tax data for %s", profession);
      validateProfessionTaxData(profession, data);
      addData(profession, data);
    } catch (IOException | JsonParseException e) {
      GVLogger.error("Failed to load(" + resourceLocation.m_135827_() + ":"
          + resourceLocation.m_135815_() + "): " + e.getMessage(), e);
    }
  }

  @Override
  protected void onLoadCompleted() {
    // The currency is re-read from config on every reload, after its fallback, with quantity 1
    // and no tag.
    RewardItems.setCurrancyInstance(new RewardItemData(GVIdHelper.itemId(Config.villageCurrency), null, 1));
    GVLogger.debug("Data load completed");
  }

  /**
   * Walks every level entry of the profession's tax map and logs each tax item id that the
   * registry does not contain, naming the profession and the level key. Nothing is removed, so
   * invalid items stay in the stored data.
   */
  private void validateProfessionTaxData(String profession, ProfessionTaxData data) {
    for (Map.Entry<String, ProfessionLevelTaxData> entry : data.getProfessionTax().entrySet()) {
      entry.getValue().getTaxItems().forEach(taxItem -> {
        if (GVForgeRegistryHelper.notContainsItem(taxItem.getItem())) {
          GVLogger.error("Invalid item '%s' configured for profession '%s' at level %s",
              taxItem.getItem(), profession, entry.getKey());
        }
      });
    }
  }
}
