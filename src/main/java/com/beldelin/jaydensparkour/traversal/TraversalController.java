package com.beldelin.jaydensparkour.traversal;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.client.rig.FirstPersonRig;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Owns the {@link TraversalState state machine} and drives the player's position between states.
 *
 * <p>Each tick the active state's animation is played on the rig, the state ticks and may hand off to
 * another state, and a suspended state's position target is applied to the player.
 *
 * <p>A state that cannot continue returns {@code null}, ending the whole traversal in place and
 * returning the player to gravity.
 */
public final class TraversalController {

    /**
     * The single shared controller. Every field below is global client state that the whole mod
     * reads and changes through get().
     */
    private static final TraversalController INSTANCE = new TraversalController();

    /** How far toward the target the player is drawn each tick (a smoothed pull, not a snap). */
    private static final double FOLLOW_RATE = 0.45;
    /**
     * If the player has moved more than this far (squared) from where they ended the last tick, something
     * else moved them — abandon the whole traversal rather than fight the new spot.
     */
    private static final double TELEPORT_DISTANCE_SQR = 16.0;

    private @Nullable TraversalState state;
    /** The ledge gripped while on a ledge state; null otherwise. */
    private @Nullable Ledge grip;
    /** Where the active state wants the player held this tick; null lets them move freely. */
    private @Nullable Vec3 target;
    /** Ticks spent in the current state. */
    private int stateTicks;
    /** Ticks left after a release before the cooldown ends. */
    private int cooldown;
    /** Where the player ended the last tick, for teleport detection. */
    private @Nullable Vec3 lastPosition;

    private TraversalController() {}

    public static TraversalController get() {
        return INSTANCE;
    }

    public boolean isActive() {
        return state != null;
    }

    /** Whether the active state locks the player's movement input. */
    public boolean locksInput() {
        return state != null && state.locksInput();
    }

    /** Ticks spent in the current state. */
    public int stateTicks() {
        return stateTicks;
    }

    /** The body pose the active state asks third-person onlookers to see. */
    public ThirdPersonPose thirdPersonPose() {
        return state == null ? ThirdPersonPose.NONE : state.thirdPersonPose();
    }

    /** Whether the active state both suspends the player and locks their input. */
    public boolean holdsPlayerUp() {
        return state != null && state.suspended() && state.locksInput();
    }

    /** Whether the player's hands are free: no active state, or one that leaves them free. */
    public boolean handsFree() {
        return state == null || state.handsFree();
    }

    /** The ledge currently gripped, or null when no ledge state is active. */
    public @Nullable Ledge grip() {
        return grip;
    }

    public void grip(Ledge ledge) {
        this.grip = ledge;
    }

    /** Sets where the player should be; {@link #tick} pulls them toward it after the state ticks. */
    public void moveToward(Vec3 position) {
        this.target = position;
    }

    /**
     * Places the player at a point immediately. Also retargets the follow so the player stays there.
     */
    public void snapTo(LocalPlayer player, Vec3 position) {
        this.target = position;
        player.setPos(position.x, position.y, position.z);
    }

    /** Clears any position target. */
    public void clearTarget() {
        this.target = null;
    }

    /** Enters the first state of a sequence, running {@link TraversalState#enter}. Ignored while active. */
    public void begin(TraversalState first) {
        // A second begin() while active is dropped rather than replacing the state. Switching
        // moves mid-traversal goes through the state returned by tick().
        if (isActive()) return;
        this.state = first;
        this.stateTicks = 0;
        first.enter(this);
    }

    /** Abandons the traversal and returns the player to ordinary movement. */
    public void release() {
        if (state != null) state.exit(this);
        this.state = null;
        this.grip = null;
        this.target = null;
        this.lastPosition = null;
        this.stateTicks = 0;
        // The cooldown ends after four further ticks, because tick() counts down before it checks
        // for an active state. A release inside tick() happens after that tick's count-down.
        this.cooldown = 4;
        // Settle on an idle rather than freezing the last move frame in view.
        FirstPersonRig.INSTANCE.play(FirstPersonAnimations.IDLE);
        CameraDynamics.reset();
    }

    public boolean onCooldown() {
        return cooldown > 0;
    }

    /** Drives one client tick of the active traversal. */
    public void tick(LocalPlayer player) {
        // This counts down even when no traversal is active, so the cooldown runs out while the
        // player moves normally.
        if (cooldown > 0) cooldown--;
        TraversalState current = state;
        if (current == null) return;

        // Dead, riding or spectating: drop the traversal and everything it built up.
        if (!player.isAlive() || player.isPassenger() || player.isSpectator()) {
            // release() does not touch gravity, so every path that ends a traversal restores it
            // first.
            player.setNoGravity(false);
            MomentumBank.reset();
            RollBoost.clear();
            WallRunChain.reset();
            release();
            return;
        }
        // Something else moved the player — don't fight it here.
        if (lastPosition != null && player.position().distanceToSqr(lastPosition) > TELEPORT_DISTANCE_SQR) {
            player.setNoGravity(false);
            release();
            return;
        }

        FirstPersonRig.INSTANCE.play(current.animation());

        TraversalState next = current.tick(this);
        if (next == null) {
            // The state could not continue: stop its motion and release the player to gravity.
            if (current.suspended()) {
                player.setDeltaMovement(Vec3.ZERO);
                // Clearing fall distance means any fall damage after the drop counts only from
                // this point.
                player.fallDistance = 0.0f;
            }
            player.setNoGravity(false);
            release();
            return;
        }

        // This compares identity, so returning a new instance, even of the same class, counts as a
        // hand-off and runs exit and enter.
        if (next != current) {
            // A handover into a different move, not an end of the traversal — release() would wipe it.
            current.exit(this);
            this.state = next;
            this.stateTicks = 0;
            next.enter(this);
            // The new move's animation goes on at once, not a tick after the hand-off.
            FirstPersonRig.INSTANCE.play(next.animation());
        } else {
            this.stateTicks++;
        }

        // This reads this.state, so after a hand-off the new state's suspension already applies
        // this tick. The player is held only when the state is both suspended and input-locking.
        applyMotion(player, this.state.suspended() && this.state.locksInput());
        // This is taken after the pull toward the target, so the controller's own movement never
        // looks like a teleport on the next tick.
        this.lastPosition = player.position();
    }

    private void applyMotion(LocalPlayer player, boolean suspended) {
        player.setNoGravity(suspended);

        if (suspended) {
            // Take over motion: the state owns position now.
            player.setDeltaMovement(Vec3.ZERO);
            player.fallDistance = 0.0f;
            // This is why WallRunChain ignores onGround while holdsPlayerUp() is true.
            player.setOnGround(true);
        }

        // A target set by a non-suspended state is kept but not applied.
        Vec3 goal = suspended ? target : null;
        if (goal == null) return;
        // Pull toward the target instead of snapping to it, so the motion stays smooth.
        Vec3 current = player.position();
        // Each tick closes 45% of the remaining gap. A 1.0 block gap becomes 0.55 and then about
        // 0.30, so the player approaches the target without ever reaching it exactly.
        player.setPos(Mth.lerp(FOLLOW_RATE, current.x, goal.x),
                Mth.lerp(FOLLOW_RATE, current.y, goal.y),
                Mth.lerp(FOLLOW_RATE, current.z, goal.z));
    }

}
