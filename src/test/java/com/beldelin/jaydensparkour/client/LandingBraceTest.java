package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.network.BracedLandingPayload;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The timed landing on the client. */
class LandingBraceTest extends InWorld {
    private static List<Object> braces() {
        return PacketDistributor.SENT.stream().map(sent -> (Object) ((PacketWire) sent.payload()).packet())
                .filter(packet -> packet instanceof BracedLandingPayload).toList();
    }

    private void drop(int x, int height) {
        player().setPos(x + 0.5, 64 + height, 0.5);
        player().setDeltaMovement(Vec3.ZERO);
        player().fallDistance = 0;
    }

    /**
     * Drops the player from a height onto the floor at x, crouching for one tick at each given count of
     * ticks before the impact tick (found by a first, plain drop). Returns the braces sent.
     */
    private List<Object> fall(int x, Block floor, int height, int... crouchBefore) {
        for (int z = 0; z < 40; z++) place(floor, x, 63, z);
        tick(40);
        drop(x, height);
        int ticks = 0;
        do { tick(1); ticks++; } while (!player().onGround());
        tick(40);
        drop(x, height);
        PacketDistributor.SENT.clear();
        for (int before = ticks - 1; before >= 0; before--) {
            int b = before;
            mc.options.keyShift.setDown(IntStream.of(crouchBefore).anyMatch(c -> c == b));
            tick(1);
        }
        assertTrue(player().onGround());
        return braces();
    }

    private static double horizontalSpeed(Vec3 v) {
        return Math.sqrt(v.x * v.x + v.z * v.z);
    }

    @Test
    void crouchJustBeforeImpactRollsAFewTicksEarlierAbsorbsAndMistimesLockOut() {
        assertEquals(List.of(new BracedLandingPayload(true)), fall(0, Blocks.STONE, 10, 2));
        tick(1);
        assertEquals(ThirdPersonPose.LANDING, TraversalController.get().thirdPersonPose());
        // The roll carries its speed along the look (south), set by the fall distance.
        Vec3 v = player().getDeltaMovement();
        assertEquals(0, v.x, 1e-9);
        assertTrue(v.z > 0.31 && v.z < 0.42, "carried " + v.z);
        assertEquals(1, MomentumBank.tier());
        // After the roll, the roll boost raises a slow steered run.
        tick(20);
        mc.options.keyUp.setDown(true);
        player().setDeltaMovement(0, -0.1, 0.1);
        tick(1);
        assertTrue(horizontalSpeed(player().getDeltaMovement()) > 0.281);
        mc.options.keyUp.setDown(false);

        assertEquals(List.of(new BracedLandingPayload(false)), fall(1, Blocks.STONE, 10, 6));
        tick(1);
        assertEquals(ThirdPersonPose.LANDING, TraversalController.get().thirdPersonPose());
        assertEquals(0, horizontalSpeed(player().getDeltaMovement()), 1e-9);

        // Too early: nothing, and locked out 15 ticks: 6 before (14 ticks on) is still refused, 4 before rolls.
        assertEquals(List.of(new BracedLandingPayload(true)), fall(2, Blocks.STONE, 30, 20, 6, 4));
        // Ignored ground (black concrete by default) never braces.
        assertEquals(List.of(), fall(3, Blocks.BLACK_CONCRETE, 10, 2));
        tick(1);
        assertFalse(TraversalController.get().isActive());
    }

    /**
     * Falling at 0.5 a tick (gravity off so the speed stays exact), the impact is foreseen by stepping
     * gravity and drag: 1.9 blocks below is 3 ticks, 2.0 is 4, 5.3 is 7, 5.4 is 8; falls under 3 blocks
     * and ground over 24 blocks down never brace.
     */
    @ParameterizedTest
    @CsvSource({"1.9, 5, true", "2.0, 5, false", "5.3, 5, false", "5.4, 5,", "30, 5,", "1.9, 2.9,"})
    void theWindowFollowsThePredictedImpact(double drop, float fallen, Boolean perfect) {
        ParkourConfig.SHARPER_FALL.set(false);
        place(Blocks.STONE, 0, 63, 0);
        tick(16);
        player().setNoGravity(true);
        player().setPos(0.5, 64.5 + drop, 0.5);
        player().setDeltaMovement(0, -0.5, 0);
        player().fallDistance = fallen - 0.5f;
        PacketDistributor.SENT.clear();
        mc.options.keyShift.setDown(true);
        tick(1);
        assertEquals(perfect == null ? List.of() : List.of(new BracedLandingPayload(perfect)), braces());
    }
}
