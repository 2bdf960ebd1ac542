// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Records the strings drawn on a GUI of the given scaled width. */
public class GuiGraphics {
    public record DrawnString(String text, int x, int y, int colour, boolean shadow) {}

    public final List<DrawnString> strings = new ArrayList<>();
    private final int width;

    public GuiGraphics(int width) {
        this.width = width;
    }

    public int guiWidth() {
        return width;
    }

    /** Returns the x just past the text. */
    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        strings.add(new DrawnString(text, x, y, colour, shadow));
        return x + font.width(text);
    }
}
