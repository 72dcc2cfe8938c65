/*
 * Creates the single shared instance of each data manager and lists them in MANAGERS in the fixed
 * order profession, biome, crop, so they can be iterated together.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack.managers;

import java.util.List;

public class GVDataManagers {

  public static final BiomeTaxDataManager BIOME_TAX = new BiomeTaxDataManager();

  public static final ProfessionTaxDataManager PROFESSION_TAX = new ProfessionTaxDataManager();

  public static final CropDataManager CROP_YIELD = new CropDataManager();

  public static final List<ADataManager<?>> MANAGERS =
      List.of(PROFESSION_TAX, BIOME_TAX, CROP_YIELD);
}
