// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.gui.components;

/** The F3 screen's shown flag. */
public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    /** Host-only: F3 pressed. */
    public void toggleOverlay() {
        shown = !shown;
    }
}
