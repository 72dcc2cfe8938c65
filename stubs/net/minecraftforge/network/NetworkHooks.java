// Stand-in for Forge 47 net.minecraftforge.network.NetworkHooks
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private NetworkHooks() {
    }

    /**
     * Opens the provider's menu for the player, the block position going to the client as extra
     * data: no menu when the provider makes none; else it is the player's open menu and the local
     * client makes its own from the data and opens its screen.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // Unlike Forge, which closes the open menu first, this just drops it.
        player.containerMenu = null;
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.containerMenu = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.m_130064_(pos);
        Minecraft.m_91087_().handleOpenScreen(player, menu.getType(), id, provider.m_5446_(), extraData);
    }
}
