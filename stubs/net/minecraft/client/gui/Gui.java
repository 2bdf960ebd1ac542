// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.gui;

import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The in-game HUD; the stand-in draws none of its own, and ends each frame's HUD with RenderGuiEvent.Post. */
public class Gui {
    /** Host-only: one frame's HUD. */
    public void render(GuiGraphics graphics) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
    }
}
