// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.trading.MerchantOffers
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** A villager's trades, saved as a "Recipes" list of offer tags. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
    private static final long serialVersionUID = 1L;

    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        if (tag.m_128423_("Recipes") instanceof ListTag recipes) {
            for (Tag recipe : recipes) {
                if (recipe instanceof CompoundTag offer) {
                    add(new MerchantOffer(offer));
                }
            }
        }
    }

    /** createTag */
    public CompoundTag m_45388_() {
        ListTag recipes = new ListTag();
        for (MerchantOffer offer : this) {
            recipes.add(offer.createTag());
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Recipes", recipes);
        return tag;
    }
}
