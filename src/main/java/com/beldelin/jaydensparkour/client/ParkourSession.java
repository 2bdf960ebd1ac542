package com.beldelin.jaydensparkour.client;

import com.beldelin.jaydensparkour.client.course.ClientCourses;
import com.beldelin.jaydensparkour.client.thirdperson.RemotePoses;
import com.beldelin.jaydensparkour.client.thirdperson.TraversalPoseSync;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.RollBoost;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;

/**
 * Clears the client's parkour state when the player leaves a world, and the per-run part of it
 * when the player entity is replaced.
 */
public final class ParkourSession {

    private ParkourSession() {}

    /**
     * Leaving a world clears everything, including momentum, camera state, other players' poses
     * and course data.
     */
    public static void onLoggingOut() {
        endMove();
        MomentumBank.reset();
        WallRunChain.reset();
        DashCharge.spend();
        RollBoost.clear();
        CameraDynamics.clear();
        RigPhysics.reset();
        DashTrails.clear();
        RemotePoses.clear();
        TraversalPoseSync.reset();
        ClientCourses.clear();
    }

    /**
     * A new player entity clears only per-run state. Momentum, camera, remote poses and courses
     * carry over. Spending the dash leaves it uncharged after the change.
     */
    public static void onClone() {
        endMove();
        WallRunChain.reset();
        DashCharge.spend();
        RollBoost.clear();

        RigPhysics.reset();
    }

    /** Releases a move that is in progress. */
    private static void endMove() {
        TraversalController controller = TraversalController.get();
        if (controller.isActive()) {
            controller.release();
        }
    }
}
