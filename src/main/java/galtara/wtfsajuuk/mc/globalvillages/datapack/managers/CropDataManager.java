/*
 * Loads crop yield data from one crops/crop_data.json per namespace, where each file maps crop
 * block names to ItemYieldData. Each key gets the file's namespace as a prefix, and each yield
 * item is checked against the item registry before the entry is stored. Lookups return null for
 * unknown crop blocks.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack.managers;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ItemYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVForgeRegistryHelper;

public class CropDataManager extends ADataManager<ItemYieldData> {

  /**
   * Gson needs this captured generic type to parse the file as a map of ItemYieldData values.
   */
  private static final Type CROP_MAP_TYPE =
      new TypeToken<Map<String, ItemYieldData>>() {}.getType();

  private Map<String, ItemYieldData> cropDataTaxData;

  @Override
  public void clear() {
    cropDataTaxData = new HashMap<>();
  }

  /**
   * Creates the map on first use, so get and addData work before the first load.
   */
  private Map<String, ItemYieldData> getCropDataTaxData() {
    if (cropDataTaxData == null) {
      cropDataTaxData = new HashMap<>();
    }
    return cropDataTaxData;
  }

  @Override
  public void addData(String cropBlock, ItemYieldData data) {
    getCropDataTaxData().put(cropBlock, data);
  }

  @Override
  public ItemYieldData get(String cropBlock) {
    return getCropDataTaxData().get(cropBlock);
  }

  @Override
  protected void onLoadStart() {
    GVLogger.debug("Starting data load");
    clear();
  }

  @Override
  protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
    // Only this exact path is matched, so other JSON files under crops are ignored.
    return resourceManager.m_214159_("crops",
        resourceLocation -> resourceLocation.m_135815_().equals("crops/crop_data.json"));
  }

  @Override
  protected void processResource(ResourceLocation resourceLocation, Resource resource) {
    try (BufferedReader inputStream = resource.m_215508_()) {
      // Gson parses the whole file before any entry is stored, so a parse error adds nothing from
      // this file.
      Map<String, ItemYieldData> modDataTaxData = GSON.fromJson(inputStream, CROP_MAP_TYPE);
      String namespace = resourceLocation.m_135827_();
      for (Map.Entry<String, ItemYieldData> entry : modDataTaxData.entrySet()) {
        // Example: the key carrots in mymod:crops/crop_data.json is stored as mymod:carrots.
        String cropBlock = namespace + ":" + entry.getKey();
        GVLogger.debug("Loading crop data for %s", cropBlock);
        validateCropData(cropBlock, entry.getValue().getItemYield());
        addData(cropBlock, entry.getValue());
      }
    } catch (IOException | JsonParseException e) {
      GVLogger.error("Failed to load(" + resourceLocation.m_135827_() + ":"
          + resourceLocation.m_135815_() + "): " + e.getMessage(), e);
    }
  }

  @Override
  protected void onLoadCompleted() {
    GVLogger.debug("Data load completed");
  }

  /**
   * Invalid items are only logged; the caller still stores the entry.
   */
  private void validateCropData(String cropBlock, List<RewardItemData> items) {
    items.forEach(item -> {
      if (GVForgeRegistryHelper.notContainsItem(item.getItem())) {
        GVLogger.error("Invalid yield item '%s' configured for crop block '%s'", item.getItem(),
            cropBlock);
      }
    });
  }
}
