// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private boolean down;
    private int clickCount;
    private IKeyConflictContext conflictContext;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    /** Host-only: the key goes down or up; going down queues one click. */
    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The bound key's name; the stand-in names the printable keys only (GLFW codes 33-96 are ASCII). */
    public Component getTranslatedKeyMessage() {
        if (keyCode <= 32 || keyCode > 96) throw new UnsupportedOperationException("stand-in");
        return Component.literal(String.valueOf((char) keyCode));
    }

    // NeoForge's addition.
    public void setKeyConflictContext(IKeyConflictContext context) {
        conflictContext = context;
    }

}
