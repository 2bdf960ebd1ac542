// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
