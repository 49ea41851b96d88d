/*
 * Stand-in for Paper's org.bukkit.event.player.AsyncPlayerPreLoginEvent: fired before a player
 * joins; a result other than ALLOWED refuses the login with the kick message.
 */
package org.bukkit.event.player;

import com.destroystokyo.paper.profile.PlayerProfile;

import net.kyori.adventure.text.Component;

public class AsyncPlayerPreLoginEvent {

    public enum Result {
        ALLOWED, KICK_BANNED
    }

    private final PlayerProfile playerProfile;
    private Result loginResult = Result.ALLOWED;
    private Component kickMessage = Component.empty();

    public AsyncPlayerPreLoginEvent(PlayerProfile playerProfile) {
        this.playerProfile = playerProfile;
    }

    public PlayerProfile getPlayerProfile() {
        return playerProfile;
    }

    public Result getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(Result loginResult) {
        this.loginResult = loginResult;
    }

    public Component kickMessage() {
        return kickMessage;
    }

    public void kickMessage(Component kickMessage) {
        this.kickMessage = kickMessage;
    }
}
