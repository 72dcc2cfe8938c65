/*
 * Describes one configured tax item, an item id with an optional JSON tag and a quantity, and
 * turns it into item stacks. toItemStack looks the id up in the Forge item registry, converts the
 * tag to NBT once, then splits the amount into stacks no larger than the item's max stack size.
 * One static currency instance is shared through its accessors, and getHash builds a key from the
 * item, tag and quantity.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import galtara.wtfsajuuk.mc.globalvillages.GVCompoundTagHelper;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VillagerLevelTaxData {
    private String item;
    private JsonObject tag;
    private int quantity;

    private static VillagerLevelTaxData CURRANCY_INSTANCE;

    public static void setCurrancyInstance(VillagerLevelTaxData data) {
        CURRANCY_INSTANCE = data;
    }

    public static VillagerLevelTaxData getCurrancyInstance() {
        return CURRANCY_INSTANCE;
    }

    /**
     * The copy keeps the same tag object, not a copy of it, and sets the quantity to 0.
     */
    public VillagerLevelTaxData cloneEmptyQuantity() {
        return new VillagerLevelTaxData(item, tag, 0);
    }

    public List<ItemStack> toItemStack() throws GVGeneralException {
        return toItemStack(quantity);
    }

    public List<ItemStack> toItemStack(int ajustedAmount) throws GVGeneralException {
        ResourceLocation itemLocation = new ResourceLocation(item);
        // An id missing from the registry throws GVGeneralException instead of returning an empty
        // list.
        if (ForgeRegistries.ITEMS.containsKey(itemLocation)) {
            Item forgeItem = ForgeRegistries.ITEMS.getValue(itemLocation);
            CompoundTag itemTag = null;
            if (tag != null) {
                itemTag = GVCompoundTagHelper.convertJsonObjectToCompoundTag(tag);
            }
            // A zero or negative amount skips the loop and returns an empty list; 130 with a max
            // of 64 gives stacks of 64, 64 and 2.
            int count = ajustedAmount;
            List<ItemStack> rewardItems = new ArrayList<>();
            // Split the amount into stacks no larger than the item's max stack size
            while (count > 0) {
                ItemStack rewardItem = new ItemStack(forgeItem);
                if (itemTag != null) {
                    // Each stack gets its own copy of the tag.
                    rewardItem.m_41751_(itemTag.m_6426_());
                }
                int maxStackSize = forgeItem.getMaxStackSize(rewardItem);
                if (count > maxStackSize) {
                    rewardItem.m_41764_(maxStackSize);
                    count -= maxStackSize;
                } else {
                    rewardItem.m_41764_(count);
                    count = 0;
                }
                rewardItems.add(rewardItem);
            }
            return rewardItems;
        } else {
            throw new GVGeneralException(String.format("Invalid item configured for tax: %s", item));
        }
    }

    public String getHash() {
        if (tag != null) {
            // Without a tag the key is only the item id, so untagged entries that differ only in
            // quantity share a hash.
            return String.format("%s_%d_%d", item, tag.hashCode(), quantity);
        } else {
            return item;
        }
    }
}
