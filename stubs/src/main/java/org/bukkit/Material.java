/*
 * Stand-in for Paper's org.bukkit.Material: the air types and a few items to hold.
 */
package org.bukkit;

public enum Material {
    AIR, CAVE_AIR, VOID_AIR, DIAMOND, DIAMOND_SWORD, GOLD_INGOT, STONE, APPLE;

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }
}
