package com.beldelin.jaydensparkour.client.course;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.course.block.ResetZoneBlock;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the courses as line boxes: every course for a builder carrying the course tool, and the
 * passed, next and following nodes while one is being run.
 */
public final class CourseRenderer {
	private CourseRenderer() {}

	/** How many targets ahead of the current progress get the pulsing highlight. */
	private static final int LOOK_AHEAD = 1;

	/** The brightness pulse on the next target: ticks per cycle, then its alpha range. */
	private static final float PULSE_PERIOD = 26f;
	private static final float TARGET_MIN_ALPHA = 0.55f;
	private static final float TARGET_MAX_ALPHA = 0.95f;
	private static final float PASSED_ALPHA = 0.22f;
	private static final float HINT_ALPHA = 0.16f;
	private static final float BUILDER_ALPHA = 0.7f;

	/** Inset the outline so it never sits in the same plane as a block's faces. */
	private static final double INSET = 0.06;

	public static void render(PoseStack poseStack, Vec3 camera, float partialTick) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null || mc.options.hideGui) return;

		boolean builderView = isBuilderView(player);
		if (!builderView && !ClientCourses.isRunning()) return;

		MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
		VertexConsumer lines = buffers.getBuffer(RenderType.lines());

		poseStack.pushPose();
		// Node positions are world coordinates, and translating by minus the camera makes them
		// camera-relative.
		poseStack.translate(-camera.x, -camera.y, -camera.z);
		// Drawn through blocks, so the course shows even behind terrain.
		RenderSystem.disableDepthTest();

		// Builder view takes precedence: with the tool out in creative, run guidance is not drawn
		// even during a run.
		if (builderView) {
			drawAllCourses(poseStack, lines);
		} else {
			drawGuidance(poseStack, lines, partialTick);
		}

		poseStack.popPose();
		// The lines are only buffered until this flush, so depth testing must still be off here.
		// Swapping this with the next line would hide them behind terrain.
		buffers.endBatch(RenderType.lines());
		RenderSystem.enableDepthTest();
	}

	/** Every course at once, checkpoints in their type's colour, and every found reset zone in red. */
	private static void drawAllCourses(PoseStack poseStack, VertexConsumer lines) {
		for (Map.Entry<Integer, List<ClientCourses.Node>> entry : ClientCourses.allCourses().entrySet()) {
			for (ClientCourses.Node node : entry.getValue()) {
				drawNode(poseStack, lines, node.pos(), node.type().colour(), BUILDER_ALPHA);
			}
		}
		for (BlockPos pos : ResetZoneScan.found()) {
			// Colour is 0xRRGGBB. Reset zones come from ResetZoneScan, not from the synced
			// catalogue.
			drawNode(poseStack, lines, pos, ResetZoneBlock.COLOUR, BUILDER_ALPHA);
		}
	}

	/** The builder overlay shows only in creative, with the course tool in either hand. */
	public static boolean isBuilderView(LocalPlayer player) {
		return player.isCreative()
				&& (ParkourRegistry.isCourseTool(player.getMainHandItem())
						|| ParkourRegistry.isCourseTool(player.getOffhandItem()));
	}

	/** Passed nodes faint, the next one pulsing, the one after hinted. */
	private static void drawGuidance(PoseStack poseStack, VertexConsumer lines, float partialTick) {
		List<ClientCourses.Node> nodes = ClientCourses.runningNodes();
		if (nodes.isEmpty()) return;

		int progress = ClientCourses.progress();
		// Clamped to the last node. With five nodes, progress 2 gives target 3 and hint 4.
		// Progress 4 gives target 4, so nothing pulses and no hint is drawn.
		int target = Math.min(progress + LOOK_AHEAD, nodes.size() - 1);

		// Everything already taken stays visible but quiet: the part of the line that is behind you.
		for (int i = 0; i <= progress && i < nodes.size(); i++) {
			// Indices 0 through progress inclusive, bounded by size, so a progress past the end
			// cannot index out of range.
			ClientCourses.Node node = nodes.get(i);
			drawNode(poseStack, lines, node.pos(), node.type().colour(), PASSED_ALPHA);
		}

		// The next target pulses, unless the last node has already been reached.
		if (target > progress) {
			ClientCourses.Node node = nodes.get(target);
			drawNode(poseStack, lines, node.pos(), node.type().colour(), pulse(partialTick));
		}

		// One node of look-ahead, faint.
		int hint = target + 1;
		// The hint is always one past the target, whatever LOOK_AHEAD is.
		if (hint < nodes.size()) {
			ClientCourses.Node node = nodes.get(hint);
			drawNode(poseStack, lines, node.pos(), node.type().colour(), HINT_ALPHA);
		}
	}

	/** A slow beat so the next pad reads as live, without ever going dark. */
	private static float pulse(float partialTick) {
		// Adding the partial tick to game time keeps the pulse smooth between ticks. The modulo
		// wraps it into one cycle.
		float now = (Minecraft.getInstance().level.getGameTime() + partialTick) % PULSE_PERIOD;
		// A sine wave mapped to 0..1, so the brightness eases at each end of the beat.
		float wave = (float) ((Math.sin(now / PULSE_PERIOD * Math.PI * 2) + 1) / 2);
		// A quarter of the way into the cycle the sine is 1 and the alpha is 0.95. Three quarters
		// in, it is 0.55.
		return Mth.lerp(wave, TARGET_MIN_ALPHA, TARGET_MAX_ALPHA);
	}

	private static void drawNode(PoseStack poseStack, VertexConsumer lines, BlockPos pos, int colour, float alpha) {
		// Each side is pulled in by 0.06, which leaves a box 0.88 blocks across.
		AABB box = new AABB(pos).deflate(INSET);
		// Only the low 24 bits are read as red, green and blue. Alpha is passed separately.
		float r = ((colour >> 16) & 0xFF) / 255f;
		float g = ((colour >> 8) & 0xFF) / 255f;
		float b = (colour & 0xFF) / 255f;
		LevelRenderer.renderLineBox(poseStack, lines, box, r, g, b, alpha);
	}
}
