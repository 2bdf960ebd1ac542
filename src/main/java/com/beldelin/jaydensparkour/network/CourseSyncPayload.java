package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.client.course.ClientCourses;
import com.beldelin.jaydensparkour.course.CourseNodeType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/** Server → client: every course blueprint. Nodes travel as a {@link BlockPos} list plus a parallel
 * ordinal list, which {@code ClientCourses} takes in. */
public record CourseSyncPayload(List<CourseWire> courses) implements ParkourPacket {

    /** One course on the wire: id + parallel node position/type lists. */
    public record CourseWire(int id, List<BlockPos> positions, List<Integer> types) {}

    public static final ParkourMessage<CourseSyncPayload> MESSAGE = new ParkourMessage<>(
        "course_sync", CourseSyncPayload.class, CourseSyncPayload::read);

    @Override public ParkourMessage<CourseSyncPayload> message() { return MESSAGE; }

    @Override
    public void write(FriendlyByteBuf buf) {
        // Each course is written as id, position count, positions, type count, types. The two
        // counts are separate, so the lists can differ in length on the wire.
        buf.writeVarInt(courses.size());
        for (CourseWire wire : courses) {
            buf.writeVarInt(wire.id());
            buf.writeVarInt(wire.positions().size());
            for (BlockPos pos : wire.positions()) buf.writeBlockPos(pos);
            buf.writeVarInt(wire.types().size());
            for (int type : wire.types()) buf.writeVarInt(type);
        }
    }

    /**
     * An empty course list is a single zero varint and reads back as an empty list.
     */
    public static CourseSyncPayload read(FriendlyByteBuf buf) {
        int size = buf.readVarInt();
        List<CourseWire> courses = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int id = buf.readVarInt();
            // Each list is sized by its own count, and nothing here checks that positions and
            // types line up.
            int nodeCount = buf.readVarInt();
            List<BlockPos> positions = new ArrayList<>(nodeCount);
            for (int j = 0; j < nodeCount; j++) positions.add(buf.readBlockPos());
            int typeCount = buf.readVarInt();
            List<Integer> types = new ArrayList<>(typeCount);
            for (int j = 0; j < typeCount; j++) types.add(buf.readVarInt());
            courses.add(new CourseWire(id, positions, types));
        }
        return new CourseSyncPayload(courses);
    }

    public static void handle(CourseSyncPayload payload) {
        ClientCourses.accept(payload.courses());
    }

    /** The node type for an ordinal read off the wire; an out-of-range ordinal becomes a plain marker
     * instead of throwing. */
    public static CourseNodeType typeOf(int ordinal) {
        CourseNodeType[] values = CourseNodeType.values();
        // Ordinals are positional, so reordering CourseNodeType constants changes which type each
        // sent number names. For example, -1 or values.length both yield MARKER.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : CourseNodeType.MARKER;
    }
}
