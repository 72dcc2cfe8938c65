// Stand-in for Minecraft 1.20.1 net.minecraft.client.Minecraft
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * The one local client: its font, its player (the player whose menu it last opened) and the open
 * screen, in a window of 427 x 240 scaled pixels (854 x 480 at GUI scale 2).
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    /** font */
    public final Font f_91062_ = new Font();
    /** screen: the open screen, null when none. */
    @Nullable
    public volatile Screen f_91080_;
    @Nullable
    public volatile Player player;

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens the screen (null closes it), laid out for the window. */
    public void setScreen(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /**
     * Stand-in only, what the client does when the server opened a menu for the player: takes the
     * player as its own, makes its own menu through the type (with the extra data, if any) and
     * opens the screen MenuScreens has for the type; with none, no screen is open.
     */
    public void handleOpenScreen(Player player, MenuType<?> type, int id, Component title, @Nullable FriendlyByteBuf data) {
        this.player = player;
        openMenuScreen(type, id, title, data);
    }

    private <T extends AbstractContainerMenu> void openMenuScreen(MenuType<T> type, int id, Component title,
            @Nullable FriendlyByteBuf data) {
        MenuScreens.ScreenConstructor<T, ?> constructor = MenuScreens.getConstructor(type);
        // With no registered screen this closes the open one; Minecraft only logs a warning and
        // keeps it.
        if (constructor == null) {
            setScreen(null);
            return;
        }
        T menu = type.create(id, player.m_150109_(), data);
        setScreen(constructor.create(menu, player.m_150109_(), title));
    }

    /** Stand-in only: renders the open screen into a fresh GuiGraphics and returns what it recorded. */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_88315_(graphics, 0, 0, 0F);
        }
        return graphics;
    }
}
