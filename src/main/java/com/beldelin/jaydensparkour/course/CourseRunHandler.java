/*
 * Follows each server player's run through a parkour course, driven once per tick by onPlayerTick.
 * The blocks at the player's feet and head are checked in turn: a reset zone sends the player back
 * to the run's restore point, a START node begins or restarts a run, and any other node of the
 * running course is passed to CourseRun.reach, with END finishing the run and recording the time.
 * Runs live in one static map keyed by player UUID, which is also used by the respawn and logout
 * hooks. A separate fall check teleports the player back once they drop FALL_LIMIT blocks below
 * the restore point, and each progress change is sent to the client.
 */
package com.beldelin.jaydensparkour.course;

import com.beldelin.jaydensparkour.course.block.ResetZoneBlock;
import com.beldelin.jaydensparkour.network.CourseProgressPayload;
import com.beldelin.jaydensparkour.network.ParkourNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks each player's progress through a course from the nodes they touch, restores them to their
 * last checkpoint if they fall or enter a reset zone, and sends their progress to the client.
 */
public final class CourseRunHandler {

    /**
     * Distance in blocks below the restore point's Y that counts as a fall. For example, with a
     * restore point at Y 64, a player at Y 40.5 is left alone and one at Y 40 is sent back.
     */
    private static final double FALL_LIMIT = 24.0;

    private CourseRunHandler() {}

    /**
     * One run per player. An entry is created in begin and removed in finish or onLoggedOut. Death
     * does not remove it, which is why onRespawn can still find the run.
     */
    private static final Map<UUID, CourseRun> RUNS = new HashMap<>();

    public static void onPlayerTick(ServerPlayer player) {
        // CourseData is read per ServerLevel, so a player whose level is not a server level is
        // skipped entirely.
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        CourseData data = CourseData.get(level);

        // Nodes are checked before falls. If this tick reaches END, finish has already removed the
        // run, so checkFallen finds nothing and does not teleport the player.
        checkNodesTouched(player, level, data);
        checkFallen(player, data);
    }

    private static void checkNodesTouched(ServerPlayer player, ServerLevel level, CourseData data) {
        // Both the feet block and the block above are tested, so a node placed at either height is
        // triggered.
        BlockPos feet = player.blockPosition();
        touch(player, level, data, feet);
        touch(player, level, data, feet.above());
    }

    private static void touch(ServerPlayer player, ServerLevel level, CourseData data, BlockPos pos) {
        // The run is looked up on every call, so the second touch in a tick sees any run that the
        // first one started or removed.
        CourseRun run = RUNS.get(player.getUUID());

        // Reset Zone is checked before any course node.
        if (ResetZoneBlock.isResetZone(level.getBlockState(pos))) {
            // A reset zone with no active run does nothing. Returning here keeps a reset-zone
            // position from ever being treated as a node.
            if (run != null) {
                restoreTo(player, run);
            }
            return;
        }

        CourseData.NodeRef node = data.nodeAt(pos);
        if (node == null) {
            return;
        }

        if (node.type() == CourseNodeType.START) {
            // A new run starts if there is none, if it belongs to another course, or if it has
            // already made progress. A player standing on the START of an unprogressed run keeps
            // that run, so the clock stays at the tick of the first touch.
            if (run == null || run.courseId() != node.courseId() || run.progress() > 0) {
                begin(player, level, data, node, pos);
            }
            return;
        }

        if (run == null || run.courseId() != node.courseId()) {
            return; // touched a node, but not of the course being run
        }
        // CourseRun decides whether this node counts; when it does not, nothing is finished or
        // sent.
        if (!run.reach(node.index(), node.type(), pos)) {
            return;
        }

        if (node.type() == CourseNodeType.END) {
            finish(player, level, data, run);
        } else {
            if (node.type() == CourseNodeType.CHECKPOINT) {
                // The true argument shows the text above the hotbar rather than in chat.
                player.displayClientMessage(
                    Component.literal("Checkpoint").withStyle(ChatFormatting.LIGHT_PURPLE), true);
            }
            sendProgress(player, run, true);
        }
    }

    private static void begin(ServerPlayer player, ServerLevel level, CourseData data, CourseData.NodeRef start, BlockPos startPos) {
        Course course = data.course(start.courseId());
        // For a missing or non-runnable course no run is created, and any run the player already
        // has is left in place.
        if (course == null || !course.isRunnable()) {
            return;
        }
        CourseRun run = new CourseRun(start.courseId(), level.getGameTime(), startPos);
        RUNS.put(player.getUUID(), run);
        sendProgress(player, run, true);
    }

    private static void finish(ServerPlayer player, ServerLevel level, CourseData data, CourseRun run) {
        int ticks = run.elapsedTicks(level.getGameTime());
        // The previous best is read before recordTime may overwrite it, so the client gets both
        // the old best (or -1 when there was none) and whether this time beat it.
        Integer previous = data.bestTime(run.courseId(), player.getUUID());
        boolean newBest = data.recordTime(run.courseId(), player.getUUID(), ticks);
        RUNS.remove(player.getUUID());

        ParkourNetwork.sendCourseFinished(player, ticks, previous == null ? -1 : previous, newBest);
    }

    private static void checkFallen(ServerPlayer player, CourseData data) {
        CourseRun run = RUNS.get(player.getUUID());
        if (run == null) {
            return;
        }
        BlockPos restore = run.restorePoint();
        // Only Y is compared, so horizontal distance from the restore point never triggers a
        // restore.
        if (player.getY() > restore.getY() - FALL_LIMIT) {
            return;
        }
        restoreTo(player, run);
    }

    private static void restoreTo(ServerPlayer player, CourseRun run) {
        BlockPos restore = run.restorePoint();
        // Adding 0.5 to X and Z centres the player in the block column, and Y is the block's
        // bottom face.
        player.teleportTo(restore.getX() + 0.5, restore.getY(), restore.getZ() + 0.5);
        // Clearing momentum and fall distance stops the player from carrying speed or taking fall
        // damage from the drop they were just rescued from.
        player.setDeltaMovement(0, 0, 0);
        player.fallDistance = 0;
        player.displayClientMessage(Component.literal("Back to checkpoint").withStyle(ChatFormatting.GRAY), true);
    }

    /**
     * Puts a player whose run is still in progress back at their restore point and resends their
     * progress.
     */
    public static void onRespawn(ServerPlayer player) {
        // A player with no run respawns normally; otherwise they are put back on the course and
        // the client's progress display is refreshed.
        CourseRun run = RUNS.get(player.getUUID());
        if (run == null) {
            return;
        }
        restoreTo(player, run);
        sendProgress(player, run, true);
    }

    /**
     * Logging out drops the run, so a returning player has to touch START again.
     */
    public static void onLoggedOut(ServerPlayer player) {
        RUNS.remove(player.getUUID());
    }

    /**
     * Every call in this class passes running as true.
     */
    private static void sendProgress(ServerPlayer player, CourseRun run, boolean running) {
        ParkourNetwork.sendCourseProgress(player, new CourseProgressPayload(run.courseId(), run.progress(), running));
    }
}
