/*
 * Looks up items in Forge's item registry by a resource location string such as "minecraft:wheat".
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class GVForgeRegistryHelper {

    public static boolean containsItem(String item) {
        // Creating the ResourceLocation throws on a malformed string instead of returning false,
        // and a string without a namespace is read under "minecraft".
        return ForgeRegistries.ITEMS.containsKey(new ResourceLocation(item));
    }

    public static boolean notContainsItem(String item) {
        return !containsItem(item);
    }

    public static Item getItem(String item) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(item));
    }

}
