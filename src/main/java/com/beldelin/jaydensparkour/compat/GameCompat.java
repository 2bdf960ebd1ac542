/*
 * Static helpers that read sound events, the frame's partial tick, the local player's skin and the
 * debug screen state from the running game client. Both skin methods share one private lookup, so
 * they agree on which skin they describe.
 */
package com.beldelin.jaydensparkour.compat;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Client and sound details gathered in one place.
 */
public final class GameCompat {
    private GameCompat() {}

    public static SoundEvent leatherEquipSound() {
        // The registry constant is a holder, and value() unwraps it to the SoundEvent itself.
        return SoundEvents.ARMOR_EQUIP_LEATHER.value();
    }

    public static SoundEvent riptideSound() {
        return SoundEvents.TRIDENT_RIPTIDE_1.value();
    }

    public static float framePartialTick() {
        // Read fresh from the client's timer on every call, so it changes from frame to frame.
        return Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
    }

    public static boolean localSkinIsSlim() {
        return localSkin().model() == PlayerSkin.Model.SLIM;
    }

    /** The local player's skin texture, or the default skin when there is no local player. */
    public static ResourceLocation localSkinTexture() {
        return localSkin().texture();
    }

    private static PlayerSkin localSkin() {
        AbstractClientPlayer player = Minecraft.getInstance().player;
        // With no local player, a default skin chosen by a fixed UUID is used, so the result is
        // the same on every call.
        return player != null ? player.getSkin() : DefaultPlayerSkin.get(Util.NIL_UUID);
    }

    public static boolean debugScreenShowing() {
        return Minecraft.getInstance().getDebugOverlay().showDebugScreen();
    }
}
