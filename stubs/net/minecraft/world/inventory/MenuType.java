// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.MenuType (with Forge's IForgeMenuType create)
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = register("generic_9x3",
            (id, inventory) -> new ChestMenu(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3));
    public static final MenuType<ChestMenu> GENERIC_9x6 = register("generic_9x6",
            (id, inventory) -> new ChestMenu(MenuType.GENERIC_9x6, id, inventory, new SimpleContainer(54), 6));

    private final MenuSupplier<T> constructor;

    /**
     * Takes only the supplier; the game's constructor also takes a FeatureFlagSet.
     */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuSupplier<T> supplier) {
        MenuType<T> type = new MenuType<>(supplier);
        ForgeRegistries.MENU_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public T create(int id, Inventory inventory) {
        return constructor.create(id, inventory);
    }

    /** Forge: the menu made from the extra data the server sent, when the supplier takes it. */
    public T create(int id, Inventory inventory, FriendlyByteBuf extraData) {
        if (constructor instanceof IContainerFactory<T> factory) {
            return factory.create(id, inventory, extraData);
        }
        return create(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
