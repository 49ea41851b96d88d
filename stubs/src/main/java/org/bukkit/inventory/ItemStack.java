/*
 * Stand-in for Paper's org.bukkit.inventory.ItemStack: a material and an amount.
 */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private final int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * The item's name in brackets, as chat shows an item: DIAMOND_SWORD gives "[Diamond Sword]".
     */
    public Component displayName() {
        String name = Arrays.stream(type.name().split("_"))
                .map(word -> word.charAt(0) + word.substring(1).toLowerCase())
                .collect(Collectors.joining(" "));
        return Component.text("[" + name + "]");
    }
}
