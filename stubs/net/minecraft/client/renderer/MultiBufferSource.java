// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One consumer per render type while its batch is open; ended batches are recorded in order. */
    class BufferSource implements MultiBufferSource {
        public final List<RenderType> endedBatches = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> open = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return open.computeIfAbsent(type, t -> new VertexConsumer() {});
        }

        public void endBatch(RenderType type) {
            if (open.remove(type) != null) endedBatches.add(type);
        }
    }
}
