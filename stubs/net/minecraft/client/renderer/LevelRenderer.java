// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

/** Records each line box drawn, with a copy of the pose it was drawn under. */
public class LevelRenderer {
    public record LineBox(Matrix4f pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {}

    public static final List<LineBox> LINE_BOXES = new ArrayList<>();

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box,
            float r, float g, float b, float a) {
        LINE_BOXES.add(new LineBox(new Matrix4f(poseStack.last().pose()), consumer, box, r, g, b, a));
    }

    /** Host-only: one frame of the level seen from the camera, each render stage posted in order with the frame's pose. */
    public static void renderLevel(DeltaTracker deltaTracker, Camera camera) {
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, camera, deltaTracker));
        }
    }
}
