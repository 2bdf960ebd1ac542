/*
 * Client hooks for ticking, rendering and input. onClientTick runs the helper ticks in a fixed
 * order and advances the traversal controller. Only when no move is active does it try to start
 * one, in priority order: timed landing, dash, slide, ledge descent, wall run, ledge grab, then
 * tic-tac. It stops at the first that begins. The other methods let render and input code ask
 * whether a move is running: the first-person rig replaces the hands, and movement keys and
 * interaction are blocked while the controller locks input.
 */
package com.beldelin.jaydensparkour.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.beldelin.jaydensparkour.client.course.ClientCourses;
import com.beldelin.jaydensparkour.client.course.CourseHud;
import com.beldelin.jaydensparkour.client.course.CourseRenderer;
import com.beldelin.jaydensparkour.client.course.ResetZoneScan;
import com.beldelin.jaydensparkour.client.rig.FirstPersonRig;
import com.beldelin.jaydensparkour.client.rig.FirstPersonRigRenderer;
import com.beldelin.jaydensparkour.client.rig.RigFraming;
import com.beldelin.jaydensparkour.client.thirdperson.RemotePoses;
import com.beldelin.jaydensparkour.client.thirdperson.TraversalPoseSync;
import com.beldelin.jaydensparkour.client.thirdperson.anim.PoseAnimator;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.LedgeScanner;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.RollBoost;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;
import com.beldelin.jaydensparkour.traversal.WallScanner;
import com.beldelin.jaydensparkour.traversal.WallSurface;
import com.beldelin.jaydensparkour.traversal.dash.DashStates;
import com.beldelin.jaydensparkour.traversal.ledge.LedgeStates;
import com.beldelin.jaydensparkour.traversal.slide.SlideStates;
import com.beldelin.jaydensparkour.traversal.wall.TicTacStates;
import com.beldelin.jaydensparkour.traversal.wall.WallStates;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.phys.Vec3;

public final class ParkourClientEvents {
    /**
     * Ledge grabs need a vertical speed at or below -0.15, which rules out the rising part and the
     * top of a jump.
     */
    private static final double FALLING_SPEED = -0.15;
    /**
     * Passed to LedgeScanner.findDescentFromEdge as the minimum drop for a crouch descent off an
     * edge.
     */
    private static final int DESCENT_MIN_DROP = 3;
    /**
     * Wall runs are refused when falling faster than 0.75 per tick or moving slower than 0.16
     * horizontally.
     */
    private static final double WALL_RUN_MIN_VERTICAL = -0.75;
    private static final double WALL_RUN_MIN_SPEED = 0.16;

    private ParkourClientEvents() {
    }

    public static boolean replacesHands() {
        return TraversalController.get().isActive();
    }

    /**
     * Transforms apply in order: fixed framing, then per-frame sway, then scale, so sway is in
     * unscaled units. Push and pop leave the caller's pose stack unchanged.
     */
    public static void renderRig(PoseStack poseStack, MultiBufferSource buffers, int packedLight, float partialTick) {
        FirstPersonRigRenderer renderer = FirstPersonRigRenderer.INSTANCE;
        FirstPersonRig rig = FirstPersonRig.INSTANCE;
        ResourceLocation texture = renderer.getTextureLocation(rig);
        RenderType renderType = renderer.getGeoModel().getRenderType(rig, texture);

        poseStack.pushPose();
        poseStack.translate(RigFraming.OFFSET_X, RigFraming.OFFSET_Y, RigFraming.OFFSET_Z);
        Vec3 sway = RigPhysics.offset(partialTick);
        poseStack.translate(sway.x, sway.y, sway.z);
        poseStack.scale(RigFraming.SCALE, RigFraming.SCALE, RigFraming.SCALE);
        renderer.draw(poseStack, rig, buffers, renderType, packedLight, partialTick);
        poseStack.popPose();
    }

    /**
     * Zeroes both impulses and clears every key flag, jump and sneak included, so none of the
     * player's keys reach movement while input is locked.
     */
    public static void onMovementInput(Input input) {
        if (!TraversalController.get().locksInput()) return;

        input.forwardImpulse = 0.0f;
        input.leftImpulse = 0.0f;
        input.up = false;
        input.down = false;
        input.left = false;
        input.right = false;
        input.jumping = false;
        input.shiftKeyDown = false;
    }

    public static float cameraRoll(float partialTick) {
        return CameraDynamics.roll(partialTick);
    }

    public static float fovBonus(float partialTick) {
        // Clamped so the combined bonus never goes negative.
        return Math.max(0.0f, MomentumBank.fovBonus() + CameraDynamics.fovPunch(partialTick));
    }

    public static void renderGui(GuiGraphics graphics) {
        CourseHud.render(graphics);
        ParkourDebugOverlay.render(graphics);
    }

    public static boolean blocksInteraction() { return TraversalController.get().locksInput(); }

    public static void onClientTick() {
        // Runs before the null check so key clicks are drained even with no player; toggleLookedAt
        // then returns early.
        ClimbableToggle.tick();
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        // InputEdges is ticked before any step in this method reads crouchPressed or jumpPressed.
        InputEdges.tick();
        if (ParkourConfig.enabled(ParkourConfig.SHARPER_FALL)) MovementFeel.tick(player);
        RigPhysics.tick(player);
        CameraDynamics.tick();
        WallRunChain.tick(player);
        MomentumBank.tick();
        DashCharge.tick(player);
        RollBoost.tick(player);
        DashTrails.tick();
        IdleWatch.tick();
        RemotePoses.tick();
        TraversalPoseSync.tick();
        PoseAnimator.tick();
        ClientCourses.tick();
        ResetZoneScan.tick(CourseRenderer.isBuilderView(player));
        TraversalController controller = TraversalController.get();
        // The controller advances before any start attempt. A move that ends this tick lets a new
        // one begin in the same tick, while a move still running returns here.
        controller.tick(player);
        if (controller.isActive()) return;

        if (ParkourConfig.enabled(ParkourConfig.TIMED_LANDING)) {
            LandingBrace.tick(player);
            // A brace that began this tick blocks the remaining starts, just as an already active
            // move does.
            if (controller.isActive()) return;
        }

        if (ParkourConfig.enabled(ParkourConfig.DASH) && tryStartDash(controller, player)) return;
        if (ParkourConfig.enabled(ParkourConfig.GROUND_SLIDE) && tryStartSlide(controller, player)) return;
        if (ParkourConfig.enabled(ParkourConfig.LEDGE_GRAB) && tryStartDescent(controller, player)) return;
        // The started flag lets ledge grab and then tic-tac run only if nothing earlier began.
        boolean started = ParkourConfig.enabled(ParkourConfig.WALL_RUN)
                && tryStartWallRun(controller, player);
        if (!started && ParkourConfig.enabled(ParkourConfig.LEDGE_GRAB)) {
            started = tryStartLedgeGrab(controller, player);
        }
        if (!started && ParkourConfig.enabled(ParkourConfig.TIC_TAC)) {
            tryStartTicTac(controller, player);
        }
    }

    /**
     * Shared gate for moves begun in the air: no cooldown, and not grounded, spectating, flying,
     * gliding, climbing, in water or lava, or riding.
     */
    private static boolean canStartAirborneMove(TraversalController controller, LocalPlayer player) {
        return !controller.onCooldown()
                && !player.onGround()
                && !player.isSpectator()
                && !player.getAbilities().flying
                && !player.isFallFlying()
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isInLava()
                && !player.isPassenger();
    }

    /**
     * Grounded counterpart; it requires standing on ground and does not check gliding.
     */
    private static boolean canStartGroundedMove(TraversalController controller, LocalPlayer player) {
        return !controller.onCooldown()
                && player.onGround()
                && !player.isSpectator()
                && !player.getAbilities().flying
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isInLava()
                && !player.isPassenger();
    }

    /**
     * A dash needs a fresh jump press in the air and an available charge from DashCharge.
     */
    private static boolean tryStartDash(TraversalController controller, LocalPlayer player) {
        if (!InputEdges.jumpPressed()
                || !DashCharge.isAvailable()
                || !canStartAirborneMove(controller, player)) return false;
        controller.begin(DashStates.dash());
        return true;
    }

    private static boolean tryStartSlide(TraversalController controller, LocalPlayer player) {
        if (!InputEdges.crouchPressed()
                || !player.isSprinting()
                || !canStartGroundedMove(controller, player)) return false;
        controller.begin(SlideStates.slide());
        return true;
    }

    /**
     * Needs the forward key held, an allowance from WallRunChain, limited downward speed and
     * enough horizontal speed before the wall scan runs.
     */
    private static boolean tryStartWallRun(TraversalController controller, LocalPlayer player) {
        if (!Minecraft.getInstance().options.keyUp.isDown()
                || !canStartAirborneMove(controller, player)) return false;
        if (!WallRunChain.canRun()) return false;
        if (player.getDeltaMovement().y < WALL_RUN_MIN_VERTICAL) return false;
        if (horizontalSpeed(player) < WALL_RUN_MIN_SPEED) return false;

        WallSurface wall = WallScanner.find(player);
        if (wall == null) return false;
        controller.begin(WallStates.run(wall));
        return true;
    }

    private static boolean holdsBlock(LocalPlayer player) {
        return player.getMainHandItem().getItem() instanceof BlockItem
                || player.getOffhandItem().getItem() instanceof BlockItem;
    }

    /**
     * Speed in the horizontal plane only; motion (0.3, y, 0.4) gives 0.5.
     */
    private static double horizontalSpeed(LocalPlayer player) {
        Vec3 motion = player.getDeltaMovement();
        return Math.sqrt(motion.x * motion.x + motion.z * motion.z);
    }

    /**
     * Starts without any key, on falling speed alone; grip stores the ledge on the controller
     * before the catch state begins.
     */
    private static boolean tryStartLedgeGrab(TraversalController controller, LocalPlayer player) {
        if (!canStartAirborneMove(controller, player)) return false;
        if (player.getDeltaMovement().y > FALLING_SPEED) return false;

        Ledge ledge = LedgeScanner.findGrabbable(player);
        if (ledge == null) return false;

        controller.grip(ledge);
        controller.begin(LedgeStates.CATCH);
        return true;
    }

    private static boolean tryStartDescent(TraversalController controller, LocalPlayer player) {
        if (!InputEdges.crouchPressed()
                || !canStartGroundedMove(controller, player)) return false;
        // Holding a block item in either hand disables the descent, leaving crouch at an edge to
        // its normal behaviour.
        if (holdsBlock(player)) return false;
        Ledge ledge = LedgeScanner.findDescentFromEdge(player, DESCENT_MIN_DROP);
        if (ledge == null) return false;

        controller.grip(ledge);
        controller.begin(LedgeStates.descend());
        return true;
    }

    /**
     * Uses the same jump press as the dash, which is tried earlier, so a kick is reached only when
     * no dash started this tick.
     */
    private static boolean tryStartTicTac(TraversalController controller, LocalPlayer player) {
        if (!InputEdges.jumpPressed()
                || !canStartAirborneMove(controller, player)) return false;
        if (!WallRunChain.canRun()) return false;
        Direction wall = WallScanner.findKickSurface(player);
        if (wall == null) return false;
        controller.begin(TicTacStates.kick(wall));
        return true;
    }
}
