// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.entity.BaseContainerBlockEntity
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity with slots, a name (custom or default) and a menu over its slots. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    @Nullable
    private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // CustomName holds plain text here, not JSON as in Minecraft, so styling is lost and
        // JSON-written names show as raw text.
        if (tag.m_128441_("CustomName")) {
            this.name = Component.m_237113_(tag.m_128461_("CustomName"));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (name != null) {
            tag.m_128359_("CustomName", name.getString());
        }
    }

    /** setCustomName */
    public void m_58638_(@Nullable Component name) {
        this.name = name;
    }

    /** getCustomName: null when none was set. */
    @Nullable
    public Component m_7770_() {
        return name;
    }

    /** getDefaultName */
    protected abstract Component m_6820_();

    /** getDisplayName: the custom name, else the default one. */
    @Override
    public Component m_5446_() {
        return name != null ? name : m_6820_();
    }

    /** canOpen: no lock here, so anyone may. */
    public boolean m_7525_(Player player) {
        return true;
    }

    /** createMenu: the menu of m_6555_ when the player may open the container, else none. */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return m_7525_(player) ? m_6555_(id, inventory) : null;
    }

    /** createMenu over this container's slots. */
    protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);
}
