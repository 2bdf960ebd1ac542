// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** The skin a player without one wears; the stand-in has one wide and one slim default, picked by the UUID. */
public final class DefaultPlayerSkin {
    private static final PlayerSkin WIDE = new PlayerSkin(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);
    private static final PlayerSkin SLIM = new PlayerSkin(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/slim/alex.png"), PlayerSkin.Model.SLIM);

    private DefaultPlayerSkin() {}

    public static PlayerSkin get(UUID uuid) {
        return (uuid.hashCode() & 1) == 0 ? WIDE : SLIM;
    }
}
