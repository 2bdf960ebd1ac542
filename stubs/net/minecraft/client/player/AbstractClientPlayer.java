// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

/** A player as a client sees it. */
public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** No skin is downloaded here, so every player wears the default skin for its UUID. */
    public PlayerSkin getSkin() {
        return DefaultPlayerSkin.get(getUUID());
    }
}
