package galtara.wtfsajuuk.mc.globalvillages;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class GVTradesHelper implements GlobalConstants {
   public static void modifyVillagerTrades(Villager villager, UUID villageCenterId) {
      if (shouldModifyTrades(villager)) {
         GVLogger.debug("Villager %s at %s has changed and will be updated", villager.m_20149_(), villageCenterId.toString());

         // Get the current offers of the villager
         MerchantOffers offers = villager.m_6616_();

         // Create a copy of the original offers
         MerchantOffers newOffers = new MerchantOffers(offers.m_45388_());

         // Offers switched before are in the currency recorded then, so that one is swapped too
         // when the village currency has changed since.
         String previousCurrency = villager.getPersistentData().m_128461_(FIELD_UPDATED_CURRENCY);
         if (previousCurrency.equals(Config.villageCurrency.m_5524_())) {
            previousCurrency = "";
         }

         // Iterate through each offer in the original MerchantOffers
         for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);

            // Get the items involved in the offer
            ItemStack costItemA = offer.m_45358_();
            ItemStack costItemB = offer.m_45364_();
            ItemStack result = offer.m_45368_();

            // Check if the costItemA matches the old or previous currency. If it does,
            // replace it with the new villageCurrency and duplicate the offer.
            if (isOldCurrency(costItemA, previousCurrency)) {
               // The count is preserved, so prices stay numerically the same in the new currency.
               ItemStack newCostItemA = new ItemStack(Config.villageCurrency, costItemA.m_41613_());
               newOffers.set(i, duplicate(offer, newCostItemA, costItemB, result));
            // Check if the costItemB matches the old or previous currency. If it does,
            // replace it with the new villageCurrency and duplicate the offer.
            } else if (isOldCurrency(costItemB, previousCurrency)) {
               ItemStack newCostItemB = new ItemStack(Config.villageCurrency, costItemB.m_41613_());
               newOffers.set(i, duplicate(offer, costItemA, newCostItemB, result));
            // Check if the result matches the old or previous currency. If it does,
            // replace it with the new villageCurrency and duplicate the offer.
            } else if (isOldCurrency(result, previousCurrency)) {
               ItemStack newResult = new ItemStack(Config.villageCurrency, result.m_41613_());
               newOffers.set(i, duplicate(offer, costItemA, costItemB, newResult));
            }
         }

         // Update the villager's offers with the modified offers
         villager.m_35476_(newOffers);

         CompoundTag villagerPersistentData = villager.getPersistentData();
         // These markers are what shouldModifyTrades compares against on later calls; the keys
         // must stay in step with it.
         villagerPersistentData.m_128362_(FIELD_VILLAGE_ID, villageCenterId);
         villagerPersistentData.m_128405_(FIELD_UPDATED_LEVEL, villager.m_7141_().m_35576_());
         villagerPersistentData.m_128359_(FIELD_UPDATED_PROFESSION, villager.m_7141_().m_35571_().f_35600_());
         villagerPersistentData.m_128359_(FIELD_UPDATED_CURRENCY, Config.villageCurrency.m_5524_());
      } else {
         GVLogger.debug("Villager %s at %s has no changes", villager.m_20149_(), villageCenterId.toString());
      }
   }

   private static boolean isOldCurrency(ItemStack stack, String previousCurrency) {
      return stack.m_150930_(Config.oldCurrency) || stack.m_41720_().m_5524_().equals(previousCurrency);
   }

   /*
    * Checks if the villager trades should be updated
    */
   private static boolean shouldModifyTrades(Villager villager) {
      // Forcing bypasses every check, so trades are rewritten on every call.
      if (Config.forceUpdateCurrency) {
         return true;
      }

      // if Config.oldCurrency == Config.villageCurrency, only a villager switched to another currency before needs an update
      if (Config.oldCurrency.equals(Config.villageCurrency)
            && !villager.getPersistentData().m_128441_(FIELD_UPDATED_CURRENCY)) {
         return false;
      }

      CompoundTag villagerPersistentData = villager.getPersistentData();

      if (!villagerPersistentData.m_128441_(FIELD_UPDATED_CURRENCY)) {
         return true; // should always be populated, so if it's not, we know we have not updated the trades
      }

      // if the currency has changed
      String oldCurrency = villagerPersistentData.m_128461_(FIELD_UPDATED_CURRENCY);
      // A changed configured currency makes every villager update once again.
      if (!oldCurrency.equals(Config.villageCurrency.m_5524_())) {
         return true;
      }

      // if the level or the profession is not populated, we cannot check whether they have changed
      if (!(villagerPersistentData.m_128441_(FIELD_UPDATED_LEVEL) && villagerPersistentData.m_128441_(FIELD_UPDATED_PROFESSION))) {
         return true;
      }

      // if the level has changed
      if (villagerPersistentData.m_128451_(FIELD_UPDATED_LEVEL) != villager.m_7141_().m_35576_()) {
         return true;
      }

      // if the profession has changed
      return !villagerPersistentData.m_128461_(FIELD_UPDATED_PROFESSION).equals(villager.m_7141_().m_35571_().f_35600_());
   }

   /**
    * Create a duplicate of the current offer.
    *
    * @param offer The offer to duplicate
    * @param costA The new cost item A
    * @param costB The new cost item B
    * @param result The new result item
    *
    * @return The duplicated offer with the new cost and result
    */
   public static MerchantOffer duplicate(MerchantOffer offer, ItemStack costA, ItemStack costB, ItemStack result) {
      // Uses, max uses, xp, price multiplier and demand are copied so the swap keeps the offer's
      // trading state.
      return new MerchantOffer(
            // new cost and result
            costA,
            costB,
            result,

            // duplicate previous data
            offer.m_45371_(),
            offer.m_45373_(),
            offer.m_45379_(),
            offer.m_45378_(),
            offer.m_45375_()
      );
   }
}
