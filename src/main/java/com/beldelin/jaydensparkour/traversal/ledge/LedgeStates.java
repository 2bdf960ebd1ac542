package com.beldelin.jaydensparkour.traversal.ledge;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.IdleWatch;
import com.beldelin.jaydensparkour.client.InputEdges;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.LedgeScanner;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.SurfaceGrip;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * Ledges: the catch, the hang, the coil and launch, the shimmy, the leap, the climb, the descent
 * and the drop. Destinations are resolved from the current grip.
 *
 * Left/right are defined relative to {@link Ledge#facing()}, not the player's own facing.
 */
public final class LedgeStates {

    // Durations in ticks.
    private static final int CATCH_TICKS = 8;
    private static final int SHIMMY_TICKS = 10;
    private static final int CLIMB_TICKS = 12;
    private static final int DROP_TICKS = 7;

    /** How long the leap takes per block of gap width. */
    private static final int LEAP_TICKS_PER_BLOCK = 4;
    /** Floor on a leap's duration. */
    private static final int LEAP_MIN_TICKS = 8;
    private static final int LEAP_MAX_DISTANCE = 6;
    /** Farthest a sideways leap across a gap can target. */
    private static final int GAP_MAX_DISTANCE = 3;

    /** How deep a drop-to-catch may be — beyond this it's a fall, not a climb-down. */
    private static final int DESCENT_MAX_DROP = 5;

    /** How square to the wall the look must be for a jump to climb rather than coil. */
    private static final double CLIMB_LOOK_THRESHOLD = 0.35;
    /** Ticks of coiling for a full-power launch. */
    private static final int FULL_COIL_TICKS = 18;

    /** Launch speed and lift, blended from minimum to maximum by coil power. */
    private static final double MIN_LAUNCH_SPEED = 0.36;
    private static final double MAX_LAUNCH_SPEED = 0.72;
    private static final double MIN_LAUNCH_LIFT = 0.40;
    private static final double MAX_LAUNCH_LIFT = 0.56;

    /** Pitch steers the launch: looking up adds to the lift, looking down subtracts from it, and
     * reach shrinks the steeper the look. */
    private static final double LAUNCH_PITCH_INFLUENCE = 0.3;
    /**
     * Ticks the Launch state lasts after setting velocity, before it hands back null.
     */
    private static final int LAUNCH_TICKS = 6;

    /** Camera lean while sidling. */
    private static final float SHIMMY_LEAN = 4.5f;

    private LedgeStates() {}

    /** Entering a grip: snap onto the hang position, then settle into the hang. */
    public static final TraversalState CATCH = new Catch();

    /** The body hung against the wall — the resting state between moves. */
    public static final TraversalState HANG = new Hang();

    /** Letting go (sneak off the grip, a lost foothold). */
    public static final TraversalState DROP = new Drop();

    /**
     * Holds no fields, so the single CATCH instance serves every grip; the ledge is read from the
     * controller on each call.
     */
    private record Catch() implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_CATCH;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.HANGING;
        }

        @Override
        public void enter(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge != null && player != null) {
                // Snaps at once on entry; tick then keeps easing toward hangPos for CATCH_TICKS
                // before handing over to HANG.
                controller.snapTo(player, ledge.hangPos());
                CameraDynamics.impact(0.8f);
                ParkourSounds.grip(player, ledge.support());
            }
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            if (ledge == null) return null;
            controller.moveToward(ledge.hangPos());
            return controller.stateTicks() >= CATCH_TICKS ? HANG : this;
        }
    }

    private record Hang() implements TraversalState {

        /** Ticks of stillness before the idle hang plays (~4.5 s). */
        private static final int IDLE_AFTER = 90;

        @Override
        public RawAnimation animation() {
            return idle() ? FirstPersonAnimations.LEDGE_HANG_IDLE : FirstPersonAnimations.LEDGE_HANG;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return idle() ? ThirdPersonPose.HANGING_IDLE : ThirdPersonPose.HANGING;
        }

        private boolean idle() {
            return IdleWatch.idleFor(IDLE_AFTER);
        }

        @Override
        public void enter(TraversalController controller) {
            // Clears the sideways lean set by Shimmy.enter, since a shimmy ends by returning HANG.
            CameraDynamics.lean(0.0f);
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge == null || player == null) return null;

            // Checked before any movement, so a support that no longer validates drops the player
            // without moving them first.
            if (!stillThere(ledge, player)) return DROP;

            // On a slippery support the hold slides down over time until the grip is lost.
            Vec3 hold = ledge.hangPos();
            if (SurfaceGrip.kindOf(player.level(), ledge.support()) == SurfaceGrip.Kind.SLIPPERY) {
                // The slide is timed by this state's tick count from the controller.
                int held = controller.stateTicks();
                if (SurfaceGrip.slidOff(held)) return DROP;
                if (SurfaceGrip.slideJustStarted(held)) {
                    CameraDynamics.impact(0.5f);
                    ParkourSounds.slipping(player, ledge.support());
                }
                hold = hold.subtract(0, SurfaceGrip.slideDistance(held), 0);
            }
            controller.moveToward(hold);

            Minecraft mc = Minecraft.getInstance();
            // Input priority is jump, then crouch, then left, then right. With both side keys
            // held, right is tried only when left finds no move.
            if (mc.options.keyJump.isDown()) return onJump(player, ledge);
            if (InputEdges.crouchPressed()) return onSneak(player, ledge);
            if (mc.options.keyLeft.isDown()) {
                TraversalState left = travel(controller, player, true);
                if (left != null) return left;
            }
            if (mc.options.keyRight.isDown()) {
                TraversalState right = travel(controller, player, false);
                if (right != null) return right;
            }
            return this;
        }

        /**
         * Jump while hanging: facing the wall climbs (when the ledge allows it), facing away starts
         * the coil.
         */
        private TraversalState onJump(LocalPlayer player, Ledge ledge) {
            // Facing is tested before climbability, so an unclimbable ledge still allows a coil
            // when looking away.
            if (!facingTheWall(player, ledge)) return new Coil();
            if (!ledge.climbable()) {
                // A ledge that can't be climbed: flinch the camera, keep the grip.
                CameraDynamics.impact(0.25f);
                return this;
            }
            return new Climb();
        }

        /**
         * Sneak while hanging: leap down to a ledge within {@link #DESCENT_MAX_DROP} below, or let
         * go when there is none.
         */
        private TraversalState onSneak(LocalPlayer player, Ledge ledge) {
            Ledge below = LedgeScanner.findDescentTarget(player, ledge, DESCENT_MAX_DROP);
            // The descent reuses Leap from the current hang position. A target more than half a
            // block lower gets a flat path.
            return below == null ? DROP : new Leap(below, ledge.hangPos());
        }

        /**
         * True when the horizontal look lines up with the ledge's facing past
         * {@link #CLIMB_LOOK_THRESHOLD}, or when looking straight up or down.
         */
        private static boolean facingTheWall(LocalPlayer player, Ledge ledge) {
            Vec3 look = player.getLookAngle();
            Direction facing = ledge.facing();
            double horizontal = Math.sqrt(look.x * look.x + look.z * look.z);
            if (horizontal < 1.0E-4) return true; // looking straight up or down
            // Cosine of the horizontal angle between look and facing. Above 0.35 means within
            // about 69.5 degrees of the facing direction.
            double alignment = (look.x * facing.getStepX() + look.z * facing.getStepZ()) / horizontal;
            return alignment > CLIMB_LOOK_THRESHOLD;
        }
    }

    /**
     * Sideways travel: a shimmy to the adjacent support, else a shimmy around a corner, else a leap
     * across a gap to a ledge beyond.
     */
    @Nullable
    private static TraversalState travel(TraversalController controller, LocalPlayer player, boolean left) {
        Shimmy step = Shimmy.toward(controller, player, left);
        if (step != null) return step;

        Ledge current = controller.grip();
        if (current == null) return null;
        // Left maps to counter-clockwise of the ledge facing, right to clockwise.
        Direction sideways = left ? current.facing().getCounterClockWise()
                : current.facing().getClockWise();

        // Around a corner the shimmy passes through a waypoint.
        Ledge corner = cornerTarget(player, current, sideways);
        if (corner != null) {
            Vec3 from = current.hangPos();
            Vec3 via = Shimmy.cornerWaypoint(from, corner.hangPos(), current.facing());
            return new Shimmy(corner, left, from, via);
        }

        // Searched in the same sideways direction from the current support, out to
        // GAP_MAX_DISTANCE.
        Ledge across = LedgeScanner.findLeapTarget(player, current.support(), sideways, 2, GAP_MAX_DISTANCE);
        return across == null ? null : new Leap(across, current.hangPos());
    }

    /**
     * A ledge around a corner: first the support one step sideways and one step back from the
     * face, facing sideways; otherwise the current support facing the other way.
     */
    @Nullable
    private static Ledge cornerTarget(LocalPlayer player, Ledge current, Direction sideways) {
        BlockPos support = current.support();
        BlockPos inner = support.relative(sideways).relative(current.facing().getOpposite());
        Ledge innerLedge = LedgeScanner.validate(player.level(), inner, sideways, player);
        // The inner candidate wins when both would validate.
        if (innerLedge != null) return innerLedge;
        return LedgeScanner.validate(player.level(), support, sideways.getOpposite(), player);
    }

    /**
     * The coil: charges while jump is held, and launches with the charged power on release.
     */
    private static final class Coil implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_COIL;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.COILING;
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge == null || player == null) return null;

            controller.moveToward(ledge.hangPos());

            // Release launches.
            if (Minecraft.getInstance().options.keyJump.isDown()) return this;

            // Power grows linearly with ticks held: 9 ticks gives 0.5, 18 or more gives 1.0, and a
            // release at tick 0 gives 0, the minimum launch.
            float power = Math.min(1.0f, controller.stateTicks() / (float) FULL_COIL_TICKS);
            return new Launch(power);
        }
    }

    /**
     * The mantle: rise from the hang position above the lip, then move forward onto the top. Input
     * stays locked until {@link #CONTROL_RETURN_AT} of the way through.
     */
    private static final class Climb implements TraversalState {

        /** Fraction of the climb spent rising, and where the forward move begins. */
        private static final float RISE_SPAN = 0.6f;
        private static final float FORWARD_START = 0.55f;

        /** A small downward dip at the start of the rise, and how long it lasts. */
        private static final double DIP = 0.12;
        private static final float DIP_SPAN = 0.22f;

        private static final float CONTROL_RETURN_AT = 0.8f;
        /**
         * Mirrors the last tick's progress for locksInput. It starts at 0, so input is locked
         * before the first tick.
         */
        private float progress;

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_CLIMB;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.CLIMBING;
        }

        @Override
        public boolean locksInput() {
            // With CLIMB_TICKS 12, 9/12 = 0.75 still locks and 10/12 ≈ 0.83 unlocks, so input
            // returns from the tenth tick.
            return progress < CONTROL_RETURN_AT;
        }

        @Override
        public void enter(TraversalController controller) {
            LocalPlayer player = player();
            if (player != null) ParkourSounds.heave(player);
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge == null || player == null) return null;

            float progress = Math.min(1.0f, controller.stateTicks() / (float) CLIMB_TICKS);
            this.progress = progress;
            Vec3 start = ledge.hangPos();
            Vec3 top = ledge.mantleTarget();
            // The rise completes at progress 0.6 (about tick 7 of 12). The ease clamps, so the
            // value stays 1 after that.
            double rise = ease(progress / RISE_SPAN);
            // A brief sink at the start of the rise.
            double dip = progress < DIP_SPAN
                    ? -DIP * Math.sin(progress / DIP_SPAN * Math.PI) : 0.0;
            // The dip is deepest, 0.12 below the eased rise, at progress 0.11, and is gone by
            // 0.22.
            double y = Mth.lerp(rise, start.y, top.y) + dip;
            // The forward move happens only once the body is above the lip.
            double forward = y >= ledge.lipY() ? ease((progress - FORWARD_START) / (1.0f - FORWARD_START)) : 0.0;
            // Before FORWARD_START the eased value clamps to 0. If y reaches the lip later,
            // forward starts at the value for the current progress rather than from 0.
            double x = Mth.lerp(forward, start.x, top.x);
            double z = Mth.lerp(forward, start.z, top.z);
            controller.snapTo(player, new Vec3(x, y, z));
            return progress < 1.0f ? this : null;
        }

        private static double ease(double t) {
            double clamped = Mth.clamp(t, 0.0, 1.0);
            // Smoothstep 3t² − 2t³ maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both
            // ends, so moves start and stop gently.
            return clamped * clamped * (3.0 - 2.0 * clamped);
        }
    }

    /**
     * Expects the controller's grip to be the ledge to descend onto; with no grip the first tick
     * returns null.
     */
    public static TraversalState descend() {
        return new Descend();
    }

    /**
     * The reverse of a climb: move out from the top over the hang position, then sink down into
     * the hang.
     */
    private static final class Descend implements TraversalState {

        private static final int DESCEND_TICKS = 10;

        /** Fraction of the descent spent moving out over the edge; the sink starts there. */
        private static final float OUT_SPAN = 0.45f;
        private static final float SINK_START = OUT_SPAN;
        /** How far out from the top the body must be before it starts to sink. */
        private static final double CLEAR_OF_LIP = 0.8;

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_DESCEND;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.DESCENDING;
        }

        @Override
        public void enter(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge != null && player != null) {
                ParkourSounds.descend(player, ledge.support());
            }
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = player();
            if (ledge == null || player == null) return null;

            float progress = Math.min(1.0f, controller.stateTicks() / (float) DESCEND_TICKS);
            Vec3 top = ledge.mantleTarget();
            Vec3 hang = ledge.hangPos();
            // The horizontal move finishes at progress 0.45. The ease clamps, so x and z sit at
            // the hang position after that.
            double out = ease(progress / OUT_SPAN);
            double x = Mth.lerp(out, top.x, hang.x);
            double z = Mth.lerp(out, top.z, hang.z);
            // Sum of the x and z offsets from the top. The sink waits until this reaches
            // CLEAR_OF_LIP, so it starts only once the body is that far out.
            double travelled = Math.abs(x - top.x) + Math.abs(z - top.z);
            double sink = travelled >= CLEAR_OF_LIP
                    ? ease((progress - SINK_START) / (1.0f - SINK_START)) : 0.0;
            double y = Mth.lerp(sink, top.y, hang.y);
            controller.snapTo(player, new Vec3(x, y, z));
            // Unlike a climb, a descent ends by handing over to HANG on the same grip.
            return progress < 1.0f ? this : HANG;
        }

        private static double ease(double t) {
            double clamped = Mth.clamp(t, 0.0, 1.0);
            return clamped * clamped * (3.0 - 2.0 * clamped);
        }
    }

    /**
     * The sidle to an adjacent support, or around a corner through a waypoint. On arrival the grip
     * moves to the new support, and travel continues while the key for {@link #left} stays held.
     */
    private static final class Shimmy implements TraversalState {

        private final Ledge destination;
        private final boolean left;
        private final Vec3 from;
        /** The corner waypoint ({@link #cornerWaypoint}); null for a straight sidle. */
        @Nullable
        private final Vec3 via;

        private Shimmy(Ledge destination, boolean left, Vec3 from) {
            this(destination, left, from, null);
        }

        private Shimmy(Ledge destination, boolean left, Vec3 from, @Nullable Vec3 via) {
            this.destination = destination;
            this.left = left;
            this.from = from;
            this.via = via;
        }

        /**
         * The corner waypoint: on the axis the origin faces along it keeps the origin's coordinate,
         * on the other it takes the destination's, at the higher of the two heights.
         */
        static Vec3 cornerWaypoint(Vec3 from, Vec3 to, Direction fromFacing) {
            // Example: with a facing that steps along Z, from (0.5, 64, 10.3) and to (1.7, 64.2,
            // 9.5) give via (1.7, 64.2, 10.3). The first leg runs along x, the second along z.
            double x = fromFacing.getStepX() != 0 ? from.x : to.x;
            double z = fromFacing.getStepZ() != 0 ? from.z : to.z;
            return new Vec3(x, Math.max(from.y, to.y), z);
        }

        /** Starts a shimmy toward the support on the held side, or null when the edge ends there. */
        @Nullable
        static Shimmy toward(TraversalController controller, LocalPlayer player, boolean left) {
            Ledge current = controller.grip();
            if (current == null) return null;
            BlockPos nextSupport = left ? current.supportToLeft() : current.supportToRight();
            Ledge next = LedgeScanner.validate(player.level(), nextSupport, current.facing(), player);
            // Starts from the current grip's hangPos, not from the player's position.
            return next == null ? null : new Shimmy(next, left, current.hangPos());
        }

        @Override
        public RawAnimation animation() {
            return left ? FirstPersonAnimations.LEDGE_SHIMMY_LEFT : FirstPersonAnimations.LEDGE_SHIMMY_RIGHT;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return left ? ThirdPersonPose.SHIMMY_LEFT : ThirdPersonPose.SHIMMY_RIGHT;
        }

        @Override
        public void enter(TraversalController controller) {
            // Left shimmies take the negative lean.
            CameraDynamics.lean(left ? -SHIMMY_LEAN : SHIMMY_LEAN);
            LocalPlayer player = player();
            if (player != null) ParkourSounds.handOver(player, destination.support());
        }

        private Vec3 positionAt(float progress) {
            Vec3 to = destination.hangPos();
            if (via == null) return lerp(progress, from, to);
            // Around a corner: the first half goes to the waypoint, the second half on from it.
            return progress < 0.5f ? lerp(progress * 2.0f, from, via) : lerp((progress - 0.5f) * 2.0f, via, to);
        }

        private static Vec3 lerp(float t, Vec3 a, Vec3 b) {
            return new Vec3(Mth.lerp(t, a.x, b.x), Mth.lerp(t, a.y, b.y), Mth.lerp(t, a.z, b.z));
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            LocalPlayer player = player();
            if (player == null) return null;
            float progress = Math.min(1.0f, controller.stateTicks() / (float) SHIMMY_TICKS);
            controller.snapTo(player, positionAt(progress));
            if (progress < 1.0f) return this;
            // The grip changes only on arrival, so until then controller.grip() still names the
            // starting ledge.
            controller.grip(destination);
            // Continuous traverse: if the key is still held, keep travelling along the edge.
            Minecraft mc = Minecraft.getInstance();
            boolean stillHeld = left ? mc.options.keyLeft.isDown() : mc.options.keyRight.isDown();
            if (stillHeld) {
                // Travel continues from the new grip; when it finds nothing, the shimmy settles
                // into HANG.
                TraversalState next = travel(controller, player, left);
                if (next != null) return next;
            }
            return HANG;
        }
    }

    /**
     * The leap: a scripted arc to another ledge, ending in a catch there.
     */
    private static final class Leap implements TraversalState {

        private final Ledge destination;
        private final Vec3 from;
        private final int duration;
        private final double arc;

        Leap(Ledge destination, Vec3 from) {
            this.destination = destination;
            this.from = from;
            Vec3 to = destination.hangPos();
            double distance = Math.sqrt(Math.pow(to.x - from.x, 2) + Math.pow(to.z - from.z, 2));
            // Uses horizontal distance only. Distance 3 gives ceil(12) = 12 ticks; distance 1.5
            // gives 6, which is raised to LEAP_MIN_TICKS 8.
            this.duration = Math.max(LEAP_MIN_TICKS, (int) Math.ceil(distance * LEAP_TICKS_PER_BLOCK));
            // Arc over the gap when the target is level or higher; flat when it is lower.
            this.arc = to.y >= from.y - 0.5 ? 0.35 + distance * 0.12 : 0.0;
        }

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_LEAP;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.LEAPING;
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            LocalPlayer player = player();
            if (player == null) return null;
            float progress = Math.min(1.0f, controller.stateTicks() / (float) duration);
            Vec3 to = destination.hangPos();
            // Lift peaks at progress 0.5. For distance 3 the arc is 0.35 + 0.36 = 0.71 blocks
            // above the straight line.
            double lift = arc * Math.sin(progress * Math.PI);
            controller.snapTo(player, new Vec3(
                    Mth.lerp(progress, from.x, to.x),
                    Mth.lerp(progress, from.y, to.y) + lift,
                    Mth.lerp(progress, from.z, to.z)));
            if (progress < 1.0f) return this;
            // The grip moves to the destination before CATCH, whose entry snaps to the new
            // hangPos.
            controller.grip(destination);
            return CATCH;
        }
    }

    /**
     * The launch out of a coil: sets the player's velocity along the look, scaled by the coil
     * power, the surface and the banked momentum.
     */
    private record Launch(float power) implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_LEAP;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.LEAPING;
        }

        @Override
        public boolean suspended() {
            return false;
        }

        @Override
        public void enter(TraversalController controller) {
            LocalPlayer player = player();
            if (player == null) return;
            controller.clearTarget();
            Vec3 look = player.getLookAngle();
            Vec3 heading = new Vec3(look.x, 0, look.z);
            if (heading.lengthSqr() < 1.0E-6) {
                // Looking straight up or down: fall back to heading away from the wall.
                Ledge ledge = controller.grip();
                heading = ledge == null ? new Vec3(0, 0, 1) : Vec3.atLowerCornerOf(ledge.facing().getOpposite().getNormal());
            }
            // Heading is non-zero here: either the look had horizontal length, or the fallback is
            // a unit vector.
            heading = heading.normalize();
            Ledge ledge = controller.grip();
            double surface = ledge == null ? 1.0
                    : SurfaceGrip.kickMultiplier(SurfaceGrip.kindOf(player.level(), ledge.support()));
            // Surface kick and banked momentum both scale the reach.
            double boost = surface * MomentumBank.multiplier();
            // Lift ranges from 0.10 to 0.86 before the surface factor: power 0 looking straight
            // down gives 0.40 − 0.3, and power 1 looking straight up gives 0.56 + 0.3. Momentum
            // scales reach but not lift.
            double lift = (Mth.lerp(power, MIN_LAUNCH_LIFT, MAX_LAUNCH_LIFT) + look.y * LAUNCH_PITCH_INFLUENCE)
                    * Math.min(surface, 1.35); // the surface's boost to lift is capped
            // Example with surface and momentum at 1: power 1 with a level look gives 0.72.
            // Looking up with look.y 0.5 gives 0.72 × 0.85 ≈ 0.61, with lift 0.71.
            double reach = Mth.lerp(power, MIN_LAUNCH_SPEED, MAX_LAUNCH_SPEED)
                    * (1.0 - Math.abs(look.y) * LAUNCH_PITCH_INFLUENCE) * boost;
            player.setDeltaMovement(heading.x * reach, lift, heading.z * reach);
            // The multiplier read above is the bank's value before this launch advances it.
            MomentumBank.advance();
            CameraDynamics.impact(0.3f + power * 0.35f);
            ParkourSounds.launch(player);
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            return controller.stateTicks() >= LAUNCH_TICKS ? null : this;
        }
    }

    /**
     * Letting go: clears the controller's target on entry and plays the drop for
     * {@link #DROP_TICKS}.
     */
    private record Drop() implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.LEDGE_DROP;
        }

        @Override
        public boolean suspended() {
            return false;
        }

        @Override
        public void enter(TraversalController controller) {
            // Release the grip target.
            controller.clearTarget();
            LocalPlayer player = player();
            if (player != null) ParkourSounds.release(player);
        }

        @Override
        public TraversalState tick(TraversalController controller) {
            return controller.stateTicks() >= DROP_TICKS ? null : this;
        }
    }

    @Nullable
    private static LocalPlayer player() {
        // Null when no client player exists; every caller checks before use.
        return Minecraft.getInstance().player;
    }

    /** The grip holds while the scanner still validates its support and facing. */
    private static boolean stillThere(Ledge ledge, LocalPlayer player) {
        return LedgeScanner.validate(player.level(), ledge.support(), ledge.facing(), player) != null;
    }
}
