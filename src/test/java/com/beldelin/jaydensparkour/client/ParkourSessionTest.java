/*
 * Checks which client-side parkour state a respawn resets and which state leaving the world
 * resets. The test builds up every kind of state: a remote player's pose, a course start, a dash
 * charge, a wall-run chain, momentum and camera roll. A respawn clears the move, the charge and
 * the chain, but keeps momentum, roll, remote poses and courses. Closing the world clears those as
 * well, and a remote dash trail started before closing shows no clouds in the next world.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.client.course.ClientCourses;
import com.beldelin.jaydensparkour.client.thirdperson.RemotePoses;
import com.beldelin.jaydensparkour.course.CourseBuildHandler;
import com.beldelin.jaydensparkour.course.CourseNodeType;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.example.StartExample;
import com.beldelin.jaydensparkour.network.ParkourCuePayload;
import com.beldelin.jaydensparkour.network.TraversalPosePayload;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.ParkourCue;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Leaving a world clears the client's parkour state; a respawn clears the per-run part. */
class ParkourSessionTest extends ClientScene {
    /**
     * The controller is read through get() once and the same one is used after respawn and
     * reopening, which shows its state is reset rather than replaced.
     */
    private final TraversalController controller = TraversalController.get();

    @Test
    void loggingOutClearsEverythingAndACloneOnlyThePerRunState() {
        RemotePlayer a = joinA(5.5, 64, 5.5);
        BlockPos start = new BlockPos(20, 64, 20);
        // Placing the start block and sending the placement to the course handler makes the
        // client's course list non-empty.
        place(ParkourRegistry.block(CourseNodeType.START), 20, 64, 20);
        CourseBuildHandler.onPlace(twin(), serverLevel(), start, serverLevel().getBlockState(start));
        sendAs(a, new TraversalPosePayload(ThirdPersonPose.HANGING));
        // Kicking off a wall and then grabbing a ledge leaves a dash charge and a chain depth of
        // 1.
        wallRunAndKick();
        tick(4);
        grabLedge(-10);
        assertTrue(DashCharge.isAvailable());
        assertEquals(1, WallRunChain.depth());

        mc.respawn();
        assertFalse(controller.isActive());
        assertFalse(DashCharge.isAvailable());
        assertEquals(0, WallRunChain.depth());
        // Momentum survives the respawn at tier 1, and the camera roll is still non-zero.
        assertEquals(1, MomentumBank.tier());
        assertNotEquals(0f, CameraDynamics.roll(0f));
        assertEquals(ThirdPersonPose.HANGING, RemotePoses.of(a.getUUID()));
        assertFalse(ClientCourses.allCourses().isEmpty());

        tick(4);
        // A second grab and a dash cue from A give the close something to clear.
        grabLedge(-14);
        sendAs(a, new ParkourCuePayload(ParkourCue.DASH, a.blockPosition()));
        mc.closeWorld();
        assertFalse(controller.isActive());
        assertEquals(0, MomentumBank.tier());
        assertEquals(0f, CameraDynamics.roll(0f));
        assertEquals(ThirdPersonPose.NONE, RemotePoses.of(a.getUUID()));
        assertTrue(ClientCourses.allCourses().isEmpty());

        // A's dash trail went with the world: A moving in the next one leaves no clouds.
        StartExample.openWorld(gameDir.resolve("next"));
        // A joins again under the same id, so any trail kept from the old world would match A.
        mc.joinOtherPlayer(a.getUUID(), 5.5, 64, 5.5);
        ServerPlayer aOnServer = mc.getSingleplayerServer().getPlayerList().getPlayer(a.getUUID());
        for (int i = 0; i < 3; i++) {
            aOnServer.setPos(aOnServer.getX() + 0.5, aOnServer.getY(), aOnServer.getZ());
            tick(1);
        }
        // A moves 0.5 blocks a tick for 3 ticks and no particle at all is spawned.
        assertEquals(java.util.List.of(), mc.level.particles);
    }
}
