/*
 * Round-trips a CourseSyncPayload through PacketWire's stream codec, then hands the decoded
 * payload to its client handler. The test checks the numbered node types that arrive as
 * ClientCourses nodes, including numbers out of range and a list shorter than the positions.
 */
package com.beldelin.jaydensparkour.network;

import static com.beldelin.jaydensparkour.course.CourseNodeType.END;
import static com.beldelin.jaydensparkour.course.CourseNodeType.MARKER;
import static com.beldelin.jaydensparkour.course.CourseNodeType.START;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldelin.jaydensparkour.client.course.ClientCourses;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.junit.jupiter.api.Test;

class CourseSyncPayloadTest {

    /** Through the wire's codec and into the client's catalogue, with types out of range and too few of them. */
    @Test
    void roundTripAndTypesOffTheWire() {
        // Positions with a negative x, a z of 70000, and y values of -60 and 300 check that wide
        // coordinates come back intact.
        BlockPos a = new BlockPos(-3, 64, 70000), b = new BlockPos(0, -60, 0), c = new BlockPos(1, 300, -1), d = new BlockPos(2, 64, 2);
        // Course 4 has four positions but only three types, 3, -1 and 4. Course 9 is empty.
        CourseSyncPayload sent = new CourseSyncPayload(List.of(
                new CourseSyncPayload.CourseWire(4, List.of(a, b, c, d), List.of(3, -1, 4)),
                new CourseSyncPayload.CourseWire(9, List.of(), List.of())));
        StreamCodec<RegistryFriendlyByteBuf, PacketWire> codec = PacketWire.codecOf(CourseSyncPayload.MESSAGE);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, new PacketWire(sent));
        CourseSyncPayload received = codec.decode(buf).as(CourseSyncPayload.MESSAGE);
        assertEquals(sent, received);
        // No bytes are left, so decoding read exactly what encoding wrote.
        assertEquals(0, buf.readableBytes());

        try {
            CourseSyncPayload.handle(received);
            // 3 becomes END, the out-of-range -1 and 4 become MARKER, and the fourth position,
            // which has no type, becomes START.
            assertEquals(List.of(new ClientCourses.Node(a, END), new ClientCourses.Node(b, MARKER),
                    new ClientCourses.Node(c, MARKER), new ClientCourses.Node(d, START)), ClientCourses.allCourses().get(4));
            assertEquals(List.of(), ClientCourses.allCourses().get(9));
        } finally {
            // ClientCourses is static, so it is cleared even if an assertion fails, keeping
            // courses 4 and 9 from later tests.
            ClientCourses.clear();
        }
    }
}
