// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package com.mojang.blaze3d.vertex;

/** Where a render pass's vertices go; the stand-in rasterises nothing. */
public interface VertexConsumer {
}
