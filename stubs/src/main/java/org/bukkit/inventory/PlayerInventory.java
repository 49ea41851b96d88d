/*
 * Stand-in for Paper's org.bukkit.inventory.PlayerInventory: only the main hand.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack itemStack) {
        this.itemInMainHand = itemStack;
    }
}
