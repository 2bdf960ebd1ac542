package com.beldelin.jaydensparkour.traversal.ledge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.client.ParkourClientEvents;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Ledge moves from the client tick, on scenes built in the world. */
class LedgeMovesTest extends InWorld {
    private final TraversalController controller = TraversalController.get();

    /** Fills the box between two corners with a block. */
    private void fill(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) {
            place(block, pos.getX(), pos.getY(), pos.getZ());
        }
    }

    /** Ticks until the condition holds, at most {@code max} ticks; returns the ticks it took. */
    private int tickUntil(BooleanSupplier condition, int max) {
        for (int i = 1; i <= max; i++) {
            tick(1);
            if (condition.getAsBoolean()) return i;
        }
        return fail("not within " + max + " ticks");
    }

    /** Drops the player from rest at the spot, looking along the yaw, until something catches it. */
    private void dropFrom(double x, double y, double z, float yRot) {
        player().setPos(x, y, z);
        player().setYRot(yRot);
        player().setDeltaMovement(Vec3.ZERO);
        tickUntil(controller::isActive, 40);
    }

    private BlockPos grip() {
        Ledge ledge = controller.grip();
        return ledge == null ? null : ledge.support();
    }

    @Test
    void j1FallingBesideAWallCatchesHangsClimbsFlinchesIdlesAndDrops() {
        // A two-block wall on a floor, faced from the south (yaw 180 looks north).
        fill(Blocks.STONE, -2, 63, -3, 12, 63, 3);
        fill(Blocks.STONE, 0, 64, -1, 0, 65, -1);
        dropFrom(0.5, 68, 0.5, 180);
        Ledge ledge = controller.grip();
        assertEquals(new BlockPos(0, 65, -1), ledge.support());
        assertEquals(Direction.NORTH, ledge.facing());
        assertEquals(ThirdPersonPose.HANGING, controller.thirdPersonPose());
        assertTrue(ParkourClientEvents.replacesHands());
        assertTrue(mc.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.PLAYER_ATTACK_STRONG));
        tick(20);
        assertTrue(controller.isActive());
        assertTrue(player().isNoGravity());
        assertTrue(player().position().distanceToSqr(ledge.hangPos()) < 1.0E-6, player().position().toString());

        // Jump facing the wall climbs onto the top and hands control back: the press, then the climb
        // counted from 0 to its 12 ticks.
        mc.options.keyJump.setDown(true);
        assertEquals(14, tickUntil(() -> !controller.isActive(), 20));
        mc.options.keyJump.setDown(false);
        assertFalse(player().isNoGravity());
        assertFalse(controller.locksInput());
        tick(2);
        assertEquals(66.0, player().getY(), 1.0E-6);
        assertEquals(new BlockPos(0, 66, -1), player().blockPosition());
        assertTrue(player().onGround());

        // Under a low ceiling the ledge has a block over it and is hang only: jump flinches and keeps the grip.
        fill(Blocks.STONE, 10, 64, -1, 10, 65, -1);
        fill(Blocks.STONE, 10, 67, -1, 10, 67, 0);
        tick(5);
        dropFrom(10.5, 65.2, 0.5, 180);
        assertFalse(controller.grip().climbable());
        tick(10);
        mc.options.keyJump.setDown(true);
        tick(15);
        mc.options.keyJump.setDown(false);
        assertEquals(new BlockPos(10, 65, -1), grip());
        assertEquals(ThirdPersonPose.HANGING, controller.thirdPersonPose());
        assertTrue(player().getY() < 65);

        // Still for 90 ticks: the idle hang.
        tick(89);
        assertEquals(ThirdPersonPose.HANGING, controller.thirdPersonPose());
        tick(1);
        assertEquals(ThirdPersonPose.HANGING_IDLE, controller.thirdPersonPose());

        // Removing the support drops the player.
        place(Blocks.AIR, 10, 65, -1);
        tick(1);
        assertFalse(player().isNoGravity());
        tickUntil(() -> !controller.isActive(), 10);
        tick(3);
        assertTrue(player().onGround());
        assertEquals(64.0, player().getY(), 1.0E-6);
    }

    private double launchSpeed(int jumpTicks) {
        mc.options.keyJump.setDown(true);
        tick(jumpTicks);
        assertEquals(ThirdPersonPose.COILING, controller.thirdPersonPose());
        mc.options.keyJump.setDown(false);
        tick(1);
        assertEquals(ThirdPersonPose.LEAPING, controller.thirdPersonPose());
        Vec3 motion = player().getDeltaMovement();
        assertTrue(motion.y > 0);
        return Math.sqrt(motion.x * motion.x + motion.z * motion.z);
    }

    @Test
    void j2ShimmiesLeapsAGapTurnsACornerCoilsAndLaunchesLeapsDownAndDrops() {
        // A wall on a floor: a full course at y 64, on top a ledge at y 65 up to x 2, then a gap of two
        // blocks, then a part one block higher.
        fill(Blocks.STONE, -2, 63, -3, 12, 63, 3);
        fill(Blocks.STONE, 0, 64, -1, 6, 64, -1);
        fill(Blocks.STONE, 0, 65, -1, 2, 65, -1);
        fill(Blocks.STONE, 5, 65, -1, 6, 66, -1);
        dropFrom(0.5, 68, 0.5, 180);
        tick(9);

        // Holding right: one block per shimmy, then the gap leapt and caught on the far side's end.
        mc.options.keyRight.setDown(true);
        assertEquals(12, tickUntil(() -> grip().getX() == 1, 20));
        assertEquals(ThirdPersonPose.SHIMMY_RIGHT, controller.thirdPersonPose());
        assertEquals(11, tickUntil(() -> grip().getX() == 2, 20));
        assertEquals(ThirdPersonPose.LEAPING, controller.thirdPersonPose());
        tickUntil(() -> new BlockPos(5, 66, -1).equals(grip()), 20);
        assertEquals(Direction.EAST, controller.grip().facing());
        // Around the outer corner at that end, and on along the face.
        tickUntil(() -> controller.grip().facing() == Direction.NORTH, 30);
        assertEquals(new BlockPos(5, 66, -1), grip());
        mc.options.keyRight.setDown(false);
        tickUntil(() -> controller.thirdPersonPose() == ThirdPersonPose.HANGING, 12);
        assertEquals(new BlockPos(6, 66, -1), grip());
        assertEquals(6.5, player().getX(), 1.0E-6);

        // Jump looking away from the wall coils; the longer it is held, the faster the launch.
        player().setYRot(0);
        double full = launchSpeed(20);
        assertEquals(0.72, full, 1.0E-6);

        // A tall wall with a ledge jutting out 3 blocks below its top.
        fill(Blocks.STONE, 20, 50, -1, 20, 65, -1);
        place(Blocks.STONE, 20, 62, 0);
        tick(12);
        dropFrom(20.5, 68, 0.5, 180);
        tick(9);
        player().setYRot(0);
        assertTrue(launchSpeed(3) < full);

        // Crouch leaps down to the ledge below, and from there, with none below, drops.
        tick(12);
        dropFrom(20.5, 68, 0.5, 180);
        tick(9);
        mc.options.keyShift.setDown(true);
        tick(1);
        mc.options.keyShift.setDown(false);
        assertEquals(ThirdPersonPose.LEAPING, controller.thirdPersonPose());
        tickUntil(() -> new BlockPos(20, 62, 0).equals(grip()), 20);
        tick(9);
        assertEquals(ThirdPersonPose.HANGING, controller.thirdPersonPose());
        mc.options.keyShift.setDown(true);
        tick(1);
        assertFalse(controller.holdsPlayerUp());
        assertFalse(player().isNoGravity());
        tickUntil(() -> !controller.isActive(), 10);
        assertTrue(player().getDeltaMovement().y < 0);
    }

    @Test
    void j2LeftIntoAnInnerCornerTurnsOntoTheSideWall() {
        // Two walls meeting in a corner: one faced from the south, one from the east.
        fill(Blocks.STONE, -3, 60, -1, 0, 65, -1);
        fill(Blocks.STONE, -3, 60, 0, -3, 65, 3);
        dropFrom(-1.5, 68, 0.5, 180);
        tick(9);
        mc.options.keyLeft.setDown(true);
        tick(1);
        mc.options.keyLeft.setDown(false);
        assertEquals(ThirdPersonPose.SHIMMY_LEFT, controller.thirdPersonPose());
        tickUntil(() -> controller.thirdPersonPose() == ThirdPersonPose.HANGING, 12);
        assertEquals(new BlockPos(-3, 65, 0), grip());
        assertEquals(Direction.WEST, controller.grip().facing());
        assertEquals(-1.58, player().getX(), 1.0E-6);
        assertEquals(0.5, player().getZ(), 1.0E-6);
    }

    @Test
    void j3CrouchAtADeepEdgeClimbsDownIntoAHang() {
        // A platform whose north edge drops 2 blocks onto a step.
        place(Blocks.STONE, 0, 64, 0);
        place(Blocks.STONE, 0, 61, -1);
        place(Blocks.STONE, 0, 62, -1);
        player().setPos(0.5, 65, 0.5);
        player().setYRot(180);
        tick(5);
        assertTrue(player().onGround());
        mc.options.keyShift.setDown(true);
        tick(2);
        assertFalse(controller.isActive());
        mc.options.keyShift.setDown(false);

        // 3 blocks deep, but a block in hand keeps it plain sneaking.
        place(Blocks.AIR, 0, 62, -1);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        tick(1);
        mc.options.keyShift.setDown(true);
        tick(2);
        assertFalse(controller.isActive());
        mc.options.keyShift.setDown(false);

        // Empty hands: climbs down into a hang on that edge.
        player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(1);
        mc.options.keyShift.setDown(true);
        tick(1);
        mc.options.keyShift.setDown(false);
        assertEquals(ThirdPersonPose.DESCENDING, controller.thirdPersonPose());
        Ledge ledge = controller.grip();
        assertEquals(new BlockPos(0, 64, 0), ledge.support());
        assertEquals(Direction.SOUTH, ledge.facing());
        tickUntil(() -> controller.thirdPersonPose() == ThirdPersonPose.HANGING, 12);
        assertTrue(player().position().distanceToSqr(ledge.hangPos()) < 1.0E-6);
        tick(20);
        assertTrue(controller.holdsPlayerUp());
        assertTrue(player().position().distanceToSqr(ledge.hangPos()) < 1.0E-6);
    }
}
