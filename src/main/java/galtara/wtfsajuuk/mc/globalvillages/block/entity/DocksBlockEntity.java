/*
 * Market block entity for the docks block: it uses the docks block-entity type and reports the
 * fixed literal text "Docks", untranslated, as its display name.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlockEntities;

public class DocksBlockEntity extends MarketBlockEntity {

    public DocksBlockEntity(BlockPos pos, BlockState state) {
        super(GVBlockEntities.DOCKS.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Docks");
    }
}
