// Stand-in for Forge 47 net.minecraftforge.common.extensions.IForgeMenuType
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType {
    /** A menu type whose client menu is made from the extra data the server sends. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }
}
