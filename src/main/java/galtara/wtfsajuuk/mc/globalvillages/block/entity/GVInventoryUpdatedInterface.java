/*
 * Callbacks an inventory owner can implement for any change, removed items and added items.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

public interface GVInventoryUpdatedInterface {
    void onChanged();
    void onItemsRemoved();
    void onItemsAdded();
}
