/*
 * Writes raw bytes into a buffer and reads them back with each payload's read method. A cue or
 * pose byte outside its enum's range must decode as null or NONE without throwing, and without
 * shifting the fields that follow.
 */
package com.beldelin.jaydensparkour.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.beldelin.jaydensparkour.traversal.ParkourCue;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import io.netty.buffer.Unpooled;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

/** Unknown cue and pose bytes: nothing and NONE, with the fields after them still in place. */
class WireCodecTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty buffer.
     */
    private final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    private final UUID player = UUID.randomUUID();
    private final BlockPos surface = new BlockPos(3, -4, 5);

    @Test
    void unknownCueBytesDecodeAsNoCueAndKeepTheSurface() {
        // values().length is the first byte past the last ordinal.
        buf.writeByte(ParkourCue.values().length).writeBlockPos(surface);
        assertEquals(new ParkourCuePayload(null, surface), ParkourCuePayload.read(buf));
        // The first payload was fully read, so this one starts at its UUID. 200 is far past any
        // cue.
        buf.writeUUID(player).writeByte(200).writeBlockPos(surface);
        assertEquals(new ParkourCueBroadcast(player, null, surface), ParkourCueBroadcast.read(buf));
    }

    @Test
    void unknownPoseBytesDecodeAsNone() {
        buf.writeByte(ThirdPersonPose.values().length);
        assertEquals(ThirdPersonPose.NONE, TraversalPosePayload.read(buf).pose());
        // -1 is written as the byte 0xFF and is also out of range.
        buf.writeUUID(player).writeByte(-1);
        assertEquals(new TraversalPoseBroadcast(player, ThirdPersonPose.NONE), TraversalPoseBroadcast.read(buf));
        // Every byte was consumed, so each read took exactly its own fields.
        assertEquals(0, buf.readableBytes());
    }
}
