// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.Player
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: its name (its UUID follows from it, as for offline players), inventory, creative flag,
 * permission level and open menu. The hands are the selected hotbar slot and the offhand.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private boolean creative;
    private int permissionLevel;
    /** The open menu, null when none. */
    @Nullable
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() {
        return name;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** isSpectator */
    public boolean m_5833_() {
        // Fixed false here, while in Minecraft it follows the game mode.
        return false;
    }

    /** 4 for an operator. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissions */
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** The id of the next menu this player opens, 1 to 100 in turn. */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /**
     * openMenu: closes the open menu, asks the provider for a new one; none: empty. Otherwise it is
     * the player's open menu and the local client opens its own through the menu's type.
     */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        containerMenu = null;
        if (provider == null) {
            return OptionalInt.empty();
        }
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        // Calls the client directly, while Minecraft's server player sends an open-screen packet
        // instead.
        Minecraft.m_91087_().handleOpenScreen(this, menu.getType(), menu.containerId, provider.m_5446_(), null);
        return OptionalInt.of(id);
    }
}
