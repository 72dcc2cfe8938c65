/*
 * Market block entity for the land marketplace block: it uses that block's registered block-entity
 * type and shows the fixed literal text "Land marketplace", untranslated, as its display name.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlockEntities;

public class LandMarketplaceBlockEntity extends MarketBlockEntity {

    public LandMarketplaceBlockEntity(BlockPos pos, BlockState state) {
        super(GVBlockEntities.LAND_MARKET_PLACE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Land marketplace");
    }
}
