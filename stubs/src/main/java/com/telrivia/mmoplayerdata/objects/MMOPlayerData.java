/*
 * Stand-in for the MMOPlayerData plug-in: a player's UUID and name.
 */
package com.telrivia.mmoplayerdata.objects;

import com.telrivia.mongolibraryplugin.base.MongoData;

import java.util.UUID;

public class MMOPlayerData implements MongoData<UUID> {

    private final UUID id;
    private final String nickname;

    public MMOPlayerData(UUID id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }

    @Override
    public UUID getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
