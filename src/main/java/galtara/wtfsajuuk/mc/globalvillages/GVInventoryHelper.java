package galtara.wtfsajuuk.mc.globalvillages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.GVInventory;

public class GVInventoryHelper {

   /*
    * Add a list of items to a GVInventory
    *
    * @param inventory The GVInventory to add items to
    * @param items The list of items to add
    * @return Items not added or remaining
    */
   public static List<ItemStack> addItemToInventory(GVInventory inventory, List<ItemStack> items) {
      List<ItemStack> remainder = new ArrayList<>();

      for (ItemStack itemStack : items) {
         // The returned stack is whatever the inventory did not take; the loop variable is
         // reassigned to it.
         itemStack = inventory.addItem(itemStack);

         if (!itemStack.m_41619_()) {
            remainder.add(itemStack);
         }
      }

      return remainder;
   }

   /*
    * Add an ItemStack to a Container
    *
    * @param container The container to add the item to
    * @param item The item to add
    * @return The item that could not be added, or ItemStack.EMPTY if fully added
    */
   public static ItemStack addItemToContainer(Container container, ItemStack item) {
      // Empty input is reported as fully added without touching the container.
      if (item.m_41619_()) {
         return ItemStack.f_41583_;
      }

      // Slots are scanned in order; the first empty slot takes the whole remaining stack, even if
      // later matching stacks could have merged it.
      for (int i = 0; i < container.m_6643_(); i++) {
         ItemStack slotItem = container.m_8020_(i);
         if (slotItem.m_41619_()) {
            container.m_6836_(i, item);

            return ItemStack.f_41583_;
         } else if (ItemStack.m_150942_(slotItem, item)) {
            int maxStackSize = slotItem.m_41741_();
            // Example: 50 in the slot plus 20 incoming with a max of 64 gives 70, so the slot is
            // set to 64 and the incoming stack keeps 6.
            int totalItemsIfAddedFully = slotItem.m_41613_() + item.m_41613_();

            if (totalItemsIfAddedFully <= maxStackSize) {
               slotItem.m_41769_(item.m_41613_());

               return ItemStack.f_41583_;
            } else {
               // The incoming stack is shrunk in place, so the caller's stack reflects what is
               // still left.
               slotItem.m_41764_(maxStackSize);
               item.m_41764_(totalItemsIfAddedFully - maxStackSize);
            }
         }
      }
      // Whatever is left after every slot is returned, possibly a reduced copy of the caller's own
      // stack.
      return item;
   }

   /*
    * Add a list of ItemStacks to a Container
    *
    * @param container The container to add the items to
    * @param items The list of items to add
    * @return A list of items that could not be added
    */
   public static List<ItemStack> addItemToContainer(Container container, List<ItemStack> items) {
      List<ItemStack> remainder = new ArrayList<>();

      for (ItemStack item : items) {
         ItemStack notAdded = addItemToContainer(container, item);

         if (!notAdded.m_41619_()) {
            remainder.add(notAdded);
         }
      }

      return remainder;
   }

}
