package com.beldelin.jaydensparkour.client.thirdperson;

import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

/**
 * Tells the server what the local player's move looks like, so other players can render the
 * pose. Sends only on a change, plus a heartbeat while a pose is held so other clients' copies
 * of it do not expire.
 */
public final class TraversalPoseSync {

    /**
     * Half of the receiver's 40-tick lifetime, so one lost heartbeat does not expire the pose.
     */
    private static final int HEARTBEAT_TICKS = 20;

    private TraversalPoseSync() {}

    private static ThirdPersonPose lastSent = ThirdPersonPose.NONE;
    private static int sinceLastSend;

    public static void tick() {
        ThirdPersonPose pose = TraversalController.get().thirdPersonPose();
        // Counted before the check, so a heartbeat goes out on the 20th tick after the last send.
        sinceLastSend++;

        boolean changed = pose != lastSent;
        // NONE gets no heartbeat. The receiver drops the pose on NONE, and if that packet is lost
        // the entry ages out anyway.
        boolean heartbeatDue = pose != ThirdPersonPose.NONE && sinceLastSend >= HEARTBEAT_TICKS;
        if (!changed && !heartbeatDue) return;

        ParkourNetwork.sendTraversalPose(pose);
        lastSent = pose;
        sinceLastSend = 0;
    }

    /** Forgets the last sent pose, so no pose carries over. */
    public static void reset() {
        // The next non-NONE pose then counts as a change and is sent right away.
        lastSent = ThirdPersonPose.NONE;
        sinceLastSend = 0;
    }
}
