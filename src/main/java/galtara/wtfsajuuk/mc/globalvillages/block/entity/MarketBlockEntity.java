/*
 * Base for market block entities that can be linked to one village center by UUID and that open a
 * trade configuration menu. The link is saved and loaded as a UUID under the village id key, and
 * only when set, so an unlinked entity stays unlinked after reload. Subclasses give the
 * block-entity type and the display name.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import galtara.wtfsajuuk.mc.globalvillages.GlobalConstants;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.TradeConfigContainer;

public abstract class MarketBlockEntity extends BlockEntity implements MenuProvider, GlobalConstants {

    /**
     * Null until set or loaded; null means no village link.
     */
    private UUID villageCenterId;

    protected MarketBlockEntity(BlockEntityType<?> pType, BlockPos pPos, BlockState pBlockState) {
        super(pType, pPos, pBlockState);
    }

    /**
     * The id is read only when the tag holds a UUID under the key, so an old or unlinked save
     * leaves the field null.
     */
    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        if (nbt.m_128403_(FIELD_VILLAGE_ID)) {
            this.villageCenterId = nbt.m_128342_(FIELD_VILLAGE_ID);
        }
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        if (this.villageCenterId != null) {
            nbt.m_128362_(FIELD_VILLAGE_ID, this.villageCenterId);
        }
    }

    /**
     * Text that is not a valid UUID makes UUID.fromString throw IllegalArgumentException.
     */
    public void setVillageCenterId(String id) {
        this.villageCenterId = UUID.fromString(id);
    }

    /**
     * Returns the empty string instead of null when unlinked.
     */
    public String getVillageCenterId() {
        if (this.villageCenterId == null) {
            return "";
        }
        return this.villageCenterId.toString();
    }

    /**
     * Packs only this block's position into a fresh buffer and hands it to the trade config
     * container.
     */
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        data.m_130064_(this.f_58858_);
        return new TradeConfigContainer(id, playerInventory, data);
    }
}
