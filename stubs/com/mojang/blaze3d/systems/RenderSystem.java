// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package com.mojang.blaze3d.systems;

/** Only the depth-test switch, kept as state. */
public final class RenderSystem {
    public static boolean depthTestEnabled = true;

    private RenderSystem() {}

    public static void disableDepthTest() {
        depthTestEnabled = false;
    }

    public static void enableDepthTest() {
        depthTestEnabled = true;
    }
}
