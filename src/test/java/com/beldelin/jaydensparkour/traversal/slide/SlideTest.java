/*
 * Tests the slide on the client. Crouching at sprint speed starts a slide that forces the swimming
 * pose and sends a slide-pose payload. Releasing crouch ends both, and sliding off the end of a
 * floor catches the lip behind. sent unwraps each payload the packet distributor recorded and
 * keeps the packets of one type. sprintAndCrouch clears that record just before the crouch tick,
 * so every later check sees only what was sent from that tick on.
 */
package com.beldelin.jaydensparkour.traversal.slide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourCuePayload;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.network.SlidePosePayload;
import com.beldelin.jaydensparkour.traversal.ParkourCue;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The slide on the client: the slide, its payload and the catch on the lip behind. */
class SlideTest extends InWorld {
    private List<ParkourPacket> sent(Class<?> type) {
        // Each recorded payload is cast to PacketWire and unwrapped to its inner packet before the
        // filter by the requested class.
        return PacketDistributor.SENT.stream().map(sent -> ((PacketWire) sent.payload()).packet())
                .filter(type::isInstance).toList();
    }

    private List<ParkourPacket> slidePayloads() {
        return sent(SlidePosePayload.class);
    }

    private void sprintAndCrouch() {
        player().setSprinting(true);
        player().setDeltaMovement(0, -0.1, 0.28);
        mc.options.keyShift.setDown(true);
        // Clearing just before the tick drops packets sent during setup, so the list starts with
        // the slide's own payloads.
        PacketDistributor.SENT.clear();
        tick(1);
    }

    @Test
    void crouchingAtASprintSlidesUntilReleasedAndCatchesTheLipBehindAnEdge() {
        // The floor covers x -2 to 2 and z -20 to 5 at y 63, and the start at z -19.5 leaves a
        // long run ahead.
        for (int x = -2; x <= 2; x++)
            for (int z = -20; z <= 5; z++) place(Blocks.STONE, x, 63, z);
        player().setPos(0.5, 64, -19.5);
        tick(5);
        sprintAndCrouch();
        assertEquals(ThirdPersonPose.SLIDING, TraversalController.get().thirdPersonPose());
        assertEquals(Pose.SWIMMING, player().getForcedPose());
        // The starting tick sends exactly one payload, the slide-on pose.
        assertEquals(List.of(new SlidePosePayload(true)), slidePayloads());
        tick(1);
        // On the next tick the z speed is 0.42 × 0.955 ≈ 0.4011, the same value the momentum test
        // expects with a multiplier of 1.0.
        assertEquals(0.42 * 0.955, player().getDeltaMovement().z, 1e-9);

        mc.options.keyShift.setDown(false);
        tick(1);
        assertEquals(ThirdPersonPose.NONE, TraversalController.get().thirdPersonPose());
        assertNull(player().getForcedPose());
        // Only the last slide payload is checked, because the list still holds the slide-on
        // payload sent at the start.
        assertEquals(new SlidePosePayload(false), slidePayloads().get(slidePayloads().size() - 1));

        // Sliding off the end of the floor catches its lip (with the catch's scrabble, not a plain grab's grip).
        player().setPos(0.5, 64, 1.5);
        // From z 1.5 the floor ends after z 5, so the slide carries the player over the edge
        // within the eight ticks that follow the crouch.
        tick(5);
        sprintAndCrouch();
        tick(8);
        assertEquals(ThirdPersonPose.HANGING, TraversalController.get().thirdPersonPose());
        // The caught support is the last floor block at z 5, y 63, and the hang faces north, back
        // toward the floor.
        assertEquals(new BlockPos(0, 63, 5), TraversalController.get().grip().support());
        assertEquals(Direction.NORTH, TraversalController.get().grip().facing());
        assertNull(player().getForcedPose());
        // Among the packets sent is a scrabble cue for that same block.
        assertTrue(sent(ParkourCuePayload.class).contains(new ParkourCuePayload(ParkourCue.SCRABBLE, new BlockPos(0, 63, 5))));
    }
}
