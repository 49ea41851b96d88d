/*
 * Stand-in for Paper's com.destroystokyo.paper.profile.PlayerProfile: who is logging in.
 */
package com.destroystokyo.paper.profile;

import java.util.UUID;

public class PlayerProfile {

    private final UUID id;

    public PlayerProfile(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
