// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.trading.MerchantOffer
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.world.item.ItemStack;

/** One trade: up to two costs for a result, with its use counts, xp, price multiplier and demand. */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private final int demand;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
            float priceMultiplier, int demand) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(CompoundTag tag) {
        // A missing maxUses or xp reads as 0 here, where the game falls back to 4 and 1.
        this(ItemStack.of(tag.m_128469_("buy")), ItemStack.of(tag.m_128469_("buyB")), ItemStack.of(tag.m_128469_("sell")),
                tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), tag.m_128423_("priceMultiplier") instanceof NumericTag price ? price.m_7057_() : 0f,
                tag.m_128451_("demand"));
    }

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", costA.save(new CompoundTag()));
        tag.m_128365_("buyB", costB.save(new CompoundTag()));
        tag.m_128365_("sell", result.save(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128365_("priceMultiplier", FloatTag.m_128566_(priceMultiplier));
        tag.m_128405_("demand", demand);
        return tag;
    }

    /** getCostA */
    public ItemStack m_45358_() {
        // Gives the stored cost; the game's getCostA adjusts its count for demand, price
        // multiplier and special price.
        return costA;
    }

    /** getCostB */
    public ItemStack m_45364_() {
        return costB;
    }

    /** getResult */
    public ItemStack m_45368_() {
        return result;
    }

    /** getUses */
    public int m_45371_() {
        return uses;
    }

    /** getMaxUses */
    public int m_45373_() {
        return maxUses;
    }

    /** getXp */
    public int m_45379_() {
        return xp;
    }

    /** getPriceMultiplier */
    public float m_45378_() {
        return priceMultiplier;
    }

    /** getDemand */
    public int m_45375_() {
        return demand;
    }
}
