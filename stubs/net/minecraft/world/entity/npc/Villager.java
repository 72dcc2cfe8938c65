// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.npc.Villager
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A villager with its data (type, profession, level) and its trades; no AI. */
public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.f_35585_, 1);
    private MerchantOffers offers;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    /** getVillagerData */
    public VillagerData m_7141_() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    /** getOffers: the villager's trades, none until some are set. */
    public MerchantOffers m_6616_() {
        // Starts empty here, while Minecraft's generates trades on first call.
        if (offers == null) {
            offers = new MerchantOffers();
        }
        return offers;
    }

    /** setOffers */
    public void m_35476_(MerchantOffers offers) {
        this.offers = offers;
    }
}
