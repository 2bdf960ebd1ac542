package com.beldelin.jaydensparkour.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.course.CourseNodeType;
import com.beldelin.jaydensparkour.course.CourseRunHandler;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.example.FloatingCounterConnection;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.traversal.ParkourCue;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The server side as the host's events reach it: braced landings, the slide pose, the hang exemption, logging out. */
class ServerEventsTest extends InWorld {

    /**
     * The timed landing's server part. A 10.3-block drop lands on the 16th tick, having fallen 9.3
     * blocks from the first tick down to the last one in the air: ceil(6.3) = 7 damage unbraced.
     */
    @Test
    void bracedLandingCutsTheFallDamageOnce() {
        place(Blocks.STONE, 0, 63, 0);
        assertEquals(7, fall(10.3, null, 0));
        assertEquals(0, fall(10.3, true, 14));
        assertEquals(3, fall(10.3, false, 14)); // ceil(0.4 * 6.3)
        assertEquals(0, fall(10.3, true, 4)); // 12 ticks old on landing
        assertEquals(7, fall(10.3, true, 3)); // 13 ticks old
        // A claim is spent on its landing: a 4-block drop landing 10 ticks after a perfect one takes all of its 1.
        assertEquals(0, fall(10.3, true, 14));
        assertEquals(1, fall(4.0, null, 0));
    }

    /** Drops the player from {@code height} above the floor, sending the brace before tick {@code braceAt}; the twin's health lost. */
    private int fall(double height, Boolean perfect, int braceAt) {
        twin().setHealth(20);
        player().setPos(0.5, 64 + height, 0.5);
        player().setDeltaMovement(Vec3.ZERO);
        for (int t = 0; t == 0 || !player().onGround(); t++) {
            if (perfect != null && t == braceAt) ParkourNetwork.sendBracedLanding(perfect);
            tick(1);
        }
        return (int) (20 - twin().getHealth());
    }

    /** The slide's server part. */
    @Test
    void slidePoseIsForcedWhileTheClientSlides() {
        ParkourNetwork.sendSlidePose(true);
        assertEquals(Pose.SWIMMING, twin().getPose());
        ParkourNetwork.sendSlidePose(false);
        assertEquals(Pose.STANDING, twin().getPose());

        ParkourNetwork.sendSlidePose(true);
        tick(4);
        ParkourNetwork.sendSlidePose(true);
        tick(5);
        assertEquals(Pose.SWIMMING, twin().getPose());
        tick(1);
        assertEquals(Pose.STANDING, twin().getPose());
    }

    /** Floating in the air beside a wall block. */
    @Test
    void holdingOnBesideABlockKeepsOffTheFloatingKick() {
        place(Blocks.STONE, 1, 70, 0);
        player().setNoGravity(true);
        player().setPos(0.5, 70, 0.5);
        ParkourNetwork.sendTraversalPose(ThirdPersonPose.HANGING);
        tick(100);
        assertNull(twin().connection.disconnectReason);

        place(Blocks.AIR, 1, 70, 0);
        tick(81);
        assertNotNull(twin().connection.disconnectReason, "hanging in open air");

        place(Blocks.STONE, 1, 70, 0);
        new FloatingCounterConnection(twin());
        ParkourNetwork.sendTraversalPose(ThirdPersonPose.WALL_RUN_LEFT);
        tick(81);
        assertNotNull(twin().connection.disconnectReason, "not holding on");
    }

    @Test
    void loggingOutClearsEachHandlersEntry() throws Exception {
        // A course of a start and an end placed by the player, who stands in the start.
        place(Blocks.STONE, 0, 63, 0);
        place(Blocks.STONE, 3, 63, 0);
        use(CourseNodeType.START, new BlockPos(0, 63, 0));
        use(CourseNodeType.END, new BlockPos(3, 63, 0));
        player().setPos(0.5, 64, 0.5);
        ParkourNetwork.sendBracedLanding(true);
        ParkourNetwork.sendSlidePose(true);
        ParkourNetwork.sendTraversalPose(ThirdPersonPose.HANGING);
        ParkourNetwork.sendCue(ParkourCue.GRIP, new BlockPos(0, 63, 0));
        tick(1);
        UUID id = player().getUUID();
        List<Class<?>> handlers = List.of(CourseRunHandler.class, FallDamageHandler.class, SlidePoseHandler.class,
                ParkourCueRelay.class, TraversalPoseRelay.class);
        for (Class<?> handler : handlers) assertTrue(entries(handler).containsKey(id), handler.getSimpleName());

        mc.closeWorld();
        for (Class<?> handler : handlers) assertFalse(entries(handler).containsKey(id), handler.getSimpleName());
    }

    private void use(CourseNodeType type, BlockPos floor) {
        assertEquals(InteractionResult.SUCCESS, twin().gameMode.useItemOn(twin(), serverLevel(),
                new ItemStack(ParkourRegistry.item(type)), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atLowerCornerOf(floor.above()), Direction.UP, floor, false)));
    }

    /** The handler's per-player map. */
    private static Map<?, ?> entries(Class<?> handler) throws IllegalAccessException {
        for (Field field : handler.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Map.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return (Map<?, ?>) field.get(null);
            }
        }
        throw new AssertionError(handler + " keeps no map");
    }
}
