package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.client.course.ClientCourses;

import net.minecraft.network.FriendlyByteBuf;

/** Server → client: the player finished a course, with the run time, the previous best and whether
 * this run is a new best. */
public record CourseFinishedPayload(int ticks, int previousBest, boolean newBest) implements ParkourPacket {
    public static final ParkourMessage<CourseFinishedPayload> MESSAGE = new ParkourMessage<>(
        "course_finished", CourseFinishedPayload.class, CourseFinishedPayload::read);

    @Override public ParkourMessage<CourseFinishedPayload> message() { return MESSAGE; }

    /**
     * Field order must match the argument order in read. Small tick counts stay short as varints,
     * while any negative value costs five bytes.
     */
    @Override public void write(FriendlyByteBuf buf) {
        buf.writeVarInt(ticks);
        buf.writeVarInt(previousBest);
        buf.writeBoolean(newBest);
    }

    public static CourseFinishedPayload read(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads follow the write order.
        return new CourseFinishedPayload(buf.readVarInt(), buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(CourseFinishedPayload payload) {
        ClientCourses.acceptFinish(payload);
    }
}
