/*
 * Stand-in for Paper's org.bukkit.Sound, with the one sound this project plays.
 */
package org.bukkit;

public enum Sound {
    ENTITY_CHICKEN_EGG
}
