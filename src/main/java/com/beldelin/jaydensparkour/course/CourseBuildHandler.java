package com.beldelin.jaydensparkour.course;

import com.beldelin.jaydensparkour.course.block.CourseNodeBlock;
import com.beldelin.jaydensparkour.network.ParkourNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the course data in step with what is in the world.
 *
 * <p>Nothing here cancels a break or rejects a placement; placing and breaking markers simply
 * adds and removes nodes.
 */
public final class CourseBuildHandler {
    private CourseBuildHandler() {}

    /** A block went into the world: extend whatever course the player is building, if any. */
    public static void onPlace(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState placed) {
        // Null for any block that is not a course marker.
        CourseNodeType type = CourseNodeBlock.typeAt(placed);
        if (type == null) {
            return; // Not a course marker.
        }

        CourseData data = CourseData.get(level);
        if (type == CourseNodeType.START) {
            // A START always opens a new course and replaces the player's editing entry; an
            // unfinished earlier course stays saved but takes no more markers.
            Course course = data.beginCourse(player.getUUID());
            data.append(player.getUUID(), pos, type);
            syncAll(level, data);
            tell(player, "Course " + course.id() + " started. Place markers along the route.");
            return;
        }

        // Null when the player has no open course: never started one, already placed its END, or
        // its last node was broken.
        Course course = data.append(player.getUUID(), pos, type);
        if (course == null) {
            // The block stays in the world; it only belongs to no route.
            warn(player, "Place a Course Start block first — this marker is not part of any route.");
            return;
        }
        syncAll(level, data);
        if (type == CourseNodeType.END) {
            // The count includes the START and END nodes.
            tell(player, "Course " + course.id() + " finished: " + course.length() + " nodes.");
        } else {
            tell(player, "Course " + course.id() + " — node " + course.length()
                    + " (" + type.name().toLowerCase() + ")");
        }
    }

    /** A block left the world: remove it from whatever course it belonged to. */
    public static void onBreak(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        if (!CourseNodeBlock.isCourseNode(state)) {
            return;
        }
        CourseData data = CourseData.get(level);
        // Searches every course, so breaking any marker removes it whoever built it.
        Course course = data.removeNodeAt(pos);
        if (course == null) {
            return;
        }
        syncAll(level, data);
        // A length of 0 means removeNodeAt has already deleted the course.
        tell(player, course.length() == 0
                ? "Course " + course.id() + " removed."
                : "Course " + course.id() + " — node removed, " + course.length() + " left.");
    }

    /** A player joined: send them the level's courses. */
    public static void onLoggedIn(ServerPlayer player) {
        // Only a server level holds course data.
        if (player.level() instanceof ServerLevel level) {
            ParkourNetwork.sendCourses(player, CourseData.get(level));
        }
    }

    /** Push the current data to every player in the level. */
    private static void syncAll(ServerLevel level, CourseData data) {
        // Only players in this level are told; players in other levels keep their last copy.
        for (ServerPlayer player : level.players()) {
            ParkourNetwork.sendCourses(player, data);
        }
    }

    private static void tell(ServerPlayer player, String message) {
        // true shows the message on the action bar; warn passes false so the warning stays in
        // chat.
        player.displayClientMessage(Component.literal(message).withStyle(ChatFormatting.GRAY), true);
    }

    private static void warn(ServerPlayer player, String message) {
        player.displayClientMessage(Component.literal(message).withStyle(ChatFormatting.RED), false);
    }
}
