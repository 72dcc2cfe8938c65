/*
 * Holds the village currency reward as static state, which stays null until
 * ProfessionTaxDataManager completes a load and sets it.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

public class RewardItems {

  private static RewardItemData CURRANCY_INSTANCE;

  public static void setCurrancyInstance(RewardItemData currency) {
    CURRANCY_INSTANCE = currency;
  }

  public static RewardItemData getCurrancyInstance() {
    return CURRANCY_INSTANCE;
  }
}
