/*
 * Carries a course id, a progress count and a running flag from server to client; write and read
 * walk the three fields in the same order, and handle passes the decoded record to the client
 * course state.
 */
package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.client.course.ClientCourses;

import net.minecraft.network.FriendlyByteBuf;

/** Server → client: the player's progress on a course and whether an attempt is running. */
public record CourseProgressPayload(int courseId, int progress, boolean running) implements ParkourPacket {
    public static final ParkourMessage<CourseProgressPayload> MESSAGE = new ParkourMessage<>(
        "course_progress", CourseProgressPayload.class, CourseProgressPayload::read);

    @Override public ParkourMessage<CourseProgressPayload> message() { return MESSAGE; }

    /**
     * The field order here must match read: two varints, then a boolean.
     */
    @Override public void write(FriendlyByteBuf buf) {
        buf.writeVarInt(courseId);
        buf.writeVarInt(progress);
        buf.writeBoolean(running);
    }

    public static CourseProgressPayload read(FriendlyByteBuf buf) {
        return new CourseProgressPayload(buf.readVarInt(), buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(CourseProgressPayload payload) {
        ClientCourses.acceptProgress(payload);
    }
}
