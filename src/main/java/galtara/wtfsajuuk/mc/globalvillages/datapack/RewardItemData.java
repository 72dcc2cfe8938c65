/*
 * Holds one configured reward item as an item id, an optional JSON tag and a quantity, and
 * converts it to and from game item stacks. toItemStack looks the id up through the registry
 * helper, turns the JSON tag into a compound tag and splits the quantity into stacks.
 * fromItemStack and fromItemStacks go the other way, and fromItemStacks adds up quantities per
 * item id. Lombok generates the accessors, equals/hashCode and both constructors.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVCompoundTagHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVForgeRegistryHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVIdHelper;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RewardItemData {
  
  private String item;
  private JsonObject tag;
  private int quantity;

  /**
   * Keeps the same item and the same tag object; only the quantity is reset to 0.
   */
  public RewardItemData cloneEmptyQuantity() {
    return new RewardItemData(item, tag, 0);
  }

  public List<ItemStack> toItemStack() throws GVGeneralException {
    return toItemStack(quantity);
  }

  /**
   * Throws GVGeneralException when the id is not in the registry. A zero or negative amount gives
   * an empty list. Example: 130 with a max stack size of 64 gives stacks of 64, 64 and 2.
   */
  public List<ItemStack> toItemStack(int ajustedAmount) throws GVGeneralException {
    if (GVForgeRegistryHelper.containsItem(item)) {
      Item forgeItem = GVForgeRegistryHelper.getItem(item);
      CompoundTag itemTag = null;
      // A JSON null tag is handled the same as having no tag.
      if (tag != null && !tag.isJsonNull()) {
        itemTag = GVCompoundTagHelper.convertJsonObjectToCompoundTag(tag);
      }
      int count = ajustedAmount;
      List<ItemStack> rewardItems = new ArrayList<>();
      // Split the amount into stacks no larger than the item's max stack size
      while (count > 0) {
        ItemStack rewardItem = new ItemStack(forgeItem);
        if (itemTag != null) {
          // Each stack gets its own copy, so a change to one stack's tag leaves the others alone.
          rewardItem.m_41751_(itemTag.m_6426_());
        } else {
          rewardItem.m_41751_(null);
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
      throw new GVGeneralException("Invalid item configured for tax: " + item);
    }
  }

  /**
   * An item without a tag hashes to the bare id, so its quantity is ignored. With a tag,
   * minecraft:wheat with tag hash 7 and quantity 3 gives minecraft:wheat_7_3.
   */
  public String getHash() {
    if (tag != null) {
      return String.format("%s_%d_%d", item, tag.hashCode(), quantity);
    }
    return item;
  }

  public static RewardItemData fromItemStack(ItemStack stack) {
    return fromItemStack(GVIdHelper.itemId(stack), stack);
  }

  public static RewardItemData fromItemStack(String itemId, ItemStack stack) {
    RewardItemData result = new RewardItemData();
    result.setItem(itemId);
    result.setTag(GVCompoundTagHelper.convertCompoundTagToJsonObject(stack.m_41783_()));
    result.setQuantity(stack.m_41613_());
    return result;
  }

  /**
   * Groups stacks by item id. The first stack of an id supplies the tag, and later stacks only add
   * their count, so stacks of 10 and 5 with the same id become one entry of 15 whatever their
   * tags. The result is the map's values, in no fixed order.
   */
  public static Collection<RewardItemData> fromItemStacks(List<ItemStack> stacks) {
    Map<String, RewardItemData> result = new HashMap<>();
    for (ItemStack stack : stacks) {
      if (!stack.m_41619_()) {
        String itemId = GVIdHelper.itemId(stack);
        RewardItemData rewardItem = result.get(itemId);
        if (rewardItem == null) {
          rewardItem = fromItemStack(itemId, stack);
        } else {
          rewardItem.setQuantity(rewardItem.getQuantity() + stack.m_41613_());
        }
        result.put(itemId, rewardItem);
      }
    }
    return result.values();
  }
}
