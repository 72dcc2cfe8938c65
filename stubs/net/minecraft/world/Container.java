// Stand-in for Minecraft 1.20.1 net.minecraft.world.Container
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int m_6643_(); // getContainerSize

    boolean m_7983_(); // isEmpty

    ItemStack m_8020_(int slot); // getItem

    ItemStack m_7407_(int slot, int amount); // removeItem

    ItemStack m_8016_(int slot); // removeItemNoUpdate

    void m_6836_(int slot, ItemStack stack); // setItem

    void m_6596_(); // setChanged

    boolean m_6542_(Player player); // stillValid

    void m_6211_(); // clearContent

    default int m_6893_() { // getMaxStackSize
        return 64;
    }

    default boolean m_271862_(Container target, int slot, ItemStack stack) { // canTakeItem
        return true;
    }

    /** stillValidBlockEntity: the level still holds this block entity and the player is within 8 blocks of it. */
    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        Level level = blockEntity.getLevel();
        var pos = blockEntity.m_58899_();
        if (level == null || level.m_7702_(pos) != blockEntity) {
            return false;
        }
        return player.distanceToSqr(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
