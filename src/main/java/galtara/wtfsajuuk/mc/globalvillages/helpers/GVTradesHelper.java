package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GlobalConstants;

public class GVTradesHelper implements GlobalConstants {
	/**
	 * Update the trades of a villager to use the new village currency and update
	 * max uses where applicable.
	 */
	public static void modifyVillagerTrades(Villager villager, UUID villageCenterId) {
		if (shouldModifyTrades(villager)) {
			GVLogger.debug("Villager %s at %s has changed and will be updated", villager.m_20149_(),
					villageCenterId.toString());
			MerchantOffers trades = villager.m_6616_();
			// Starts from a copy of the offers, so any trade not replaced below stays as it was.
			MerchantOffers newOffers = new MerchantOffers(trades.m_45388_());
			// Offers switched before are in the currency recorded then, so that one is swapped too
			// when the village currency has changed since.
			String previousCurrency = villager.getPersistentData().m_128461_(FIELD_UPDATED_CURRENCY);
			if (previousCurrency.equals(Config.villageCurrency.m_5524_())) {
				previousCurrency = "";
			}
			for (int i = 0; i < trades.size(); i++) {
				MerchantOffer offer = trades.get(i);
				ItemStack costItemA = offer.m_45358_();
				ItemStack costItemB = offer.m_45364_();
				ItemStack result = offer.m_45368_();
				int maxUses = offer.m_45373_();

				// Apply custom MaxUses if set
				if (Config.tradeMaxUses > 0) {
					maxUses = Config.tradeMaxUses;
				}

				// Only the first matching slot is swapped, in the order cost A, cost B, result;
				// the stack count is kept.
				if (isOldCurrency(costItemA, previousCurrency)) {
					ItemStack currency = new ItemStack(Config.villageCurrency, costItemA.m_41613_());
					newOffers.set(i, duplicate(offer, currency, costItemB, result, maxUses));
				} else if (isOldCurrency(costItemB, previousCurrency)) {
					ItemStack currency = new ItemStack(Config.villageCurrency, costItemB.m_41613_());
					newOffers.set(i, duplicate(offer, costItemA, currency, result, maxUses));
				} else if (isOldCurrency(result, previousCurrency)) {
					ItemStack currency = new ItemStack(Config.villageCurrency, result.m_41613_());
					newOffers.set(i, duplicate(offer, costItemA, costItemB, currency, maxUses));
				} else if (Config.tradeMaxUses > 0) {
					// Apply the configured max uses even to trades without the old currency.
					if (offer.m_45373_() != Config.tradeMaxUses) {
						newOffers.set(i, duplicate(offer, costItemA, costItemB, result, maxUses));
					}
				}
			}
			// These tags record the state the trades were rebuilt for, so shouldModifyTrades can
			// skip the villager until level, profession, currency or max uses change.
			villager.m_35476_(newOffers);
			CompoundTag nbt = villager.getPersistentData();
			nbt.m_128362_(FIELD_VILLAGE_ID, villageCenterId);
			nbt.m_128405_(FIELD_UPDATED_LEVEL, villager.m_7141_().m_35576_());
			nbt.m_128405_(FIELD_UPDATED_TRADE_MAX_USES, Config.tradeMaxUses);
			nbt.m_128359_(FIELD_UPDATED_PROFESSION, villager.m_7141_().m_35571_().f_35600_());
			nbt.m_128359_(FIELD_UPDATED_CURRENCY, Config.villageCurrency.m_5524_());
		} else {
			GVLogger.debug("Villager %s at %s has no changes", villager.m_20149_(),
					villageCenterId.toString());
		}
	}

	private static boolean isOldCurrency(ItemStack stack, String previousCurrency) {
		return stack.m_150930_(Config.oldCurrency) || stack.m_41720_().m_5524_().equals(previousCurrency);
	}

	/**
	 * This verifies that the villager has not been updated in regard to the village
	 * currency, max uses, profession level, or profession
	 */
	private static boolean shouldModifyTrades(Villager villager) {
		// Forcing the update rebuilds the trades every time, whatever the stored tags say.
		if (Config.forceUpdateCurrency) {
			return true;
		}
		CompoundTag nbt = villager.getPersistentData();
		if (!nbt.m_128441_(FIELD_VILLAGE_ID)) {
			return true; // Base case for villagers not updated yet.
		}
		if (!nbt.m_128441_(FIELD_UPDATED_LEVEL)) {
			return true;
		}
		// The max-uses tag is only needed while a custom value is set.
		if (Config.tradeMaxUses > 0) {
			if (!nbt.m_128441_(FIELD_UPDATED_TRADE_MAX_USES)) {
				return true;
			}
		}
		if (!nbt.m_128441_(FIELD_UPDATED_PROFESSION)) {
			return true;
		}
		if (!nbt.m_128441_(FIELD_UPDATED_CURRENCY)) {
			return true;
		}
		final String currencyItem = nbt.m_128461_(FIELD_UPDATED_CURRENCY);
		if (!currencyItem.equals(Config.villageCurrency.m_5524_())) {
			return true;
		}
		if (nbt.m_128451_(FIELD_UPDATED_LEVEL) != villager.m_7141_().m_35576_()) {
			return true;
		}
		if (!nbt.m_128461_(FIELD_UPDATED_PROFESSION).equals(villager.m_7141_().m_35571_().f_35600_())) {
			return true;
		}
		if (Config.tradeMaxUses > 0) {
			if (nbt.m_128451_(FIELD_UPDATED_TRADE_MAX_USES) != Config.tradeMaxUses) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Duplicates the given offer only replacing the ItemStacks and max uses.
	 */
	public static MerchantOffer duplicate(MerchantOffer offer, ItemStack costItemA, ItemStack costItemB,
			ItemStack result, int maxUses) {
		// Uses are reset to 0 and the copy gets the new max uses; xp, price multiplier and demand
		// are kept from the old offer.
		return new MerchantOffer(costItemA, costItemB, result, 0, maxUses, offer.m_45379_(), offer.m_45378_(),
				offer.m_45375_());
	}
}
