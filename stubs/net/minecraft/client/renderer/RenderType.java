// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named render pass, with the texture it draws with (null for untextured passes). */
public record RenderType(String name, ResourceLocation texture) {
    private static final RenderType LINES = new RenderType("lines", null);

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
