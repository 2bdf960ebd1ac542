package com.beldelin.jaydensparkour.traversal.slide;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;
import com.beldelin.jaydensparkour.traversal.ledge.LedgeStates;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The slide's save: sliding off an open edge turns the fall into a catch on the lip behind the player.
 *
 * The catch pulls the player to the gripped ledge's hang position, then a stabilise phase settles them there
 * before handing over to the regular ledge hang. The body shows the hang pose throughout.
 */
public final class SlideCatchStates {

    /** Ticks spent in the catch before stabilising. */
    private static final int CATCH_TICKS = 11;

    /** Ticks spent stabilising before handing over to the ledge hang. */
    private static final int STABILISE_TICKS = 10;

    /**
     * Both records carry no fields, so one shared instance of each serves every catch; the
     * per-catch state lives in the controller's grip and tick count.
     */
    private static final TraversalState STABILISE = new Stabilise();
    private static final TraversalState CATCH = new Catch();

    private SlideCatchStates() {
    }

    /**
     * The caller must set the controller's grip before switching to this state, because both enter
     * and tick read it.
     */
    public static TraversalState catchEdge() {
        return CATCH;
    }

    /** Catch: snap onto the gripped lip and pull toward the hang position. */
    private record Catch() implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.SLIDE_CATCH;
        }

        @Override
        public void enter(TraversalController controller) {
            Ledge ledge = controller.grip();
            LocalPlayer player = Minecraft.getInstance().player;
            // With no grip or no player, enter does nothing, and the first tick then returns null
            // because the grip is missing.
            if (ledge == null || player == null) {
                return;
            }
            controller.snapTo(player, ledge.hangPos());
            CameraDynamics.impact(1.0F);
            ParkourSounds.scrabble(player, ledge.support());
        }

        /** The hang pose in the body. */
        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.HANGING;
        }

        @Override
        @Nullable
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            if (ledge == null) {
                return null; // anchor lost mid-save: nothing to settle on, they fall
            }
            controller.moveToward(ledge.hangPos());
            // CATCH_TICKS is 11, so the pull runs until the controller's tick count reaches 11.
            return controller.stateTicks() >= CATCH_TICKS ? STABILISE : this;
        }
    }

    /** Stabilise: keep settling at the hang position, then hand over to the ledge hang. */
    private record Stabilise() implements TraversalState {

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.SLIDE_STABILISE;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.HANGING;
        }

        @Override
        @Nullable
        public TraversalState tick(TraversalController controller) {
            Ledge ledge = controller.grip();
            if (ledge == null) {
                return null;
            }
            controller.moveToward(ledge.hangPos());
            // The grip stays in place for LedgeStates.HANG to use.
            return controller.stateTicks() >= STABILISE_TICKS ? LedgeStates.HANG : this;
        }
    }
}
