package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.traversal.ParkourCue;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;

/** The shared wire shape of {@link ParkourCue} — one byte, ordinal into {@link ParkourCue#values()}.
 * Used by both {@link ParkourCuePayload} and {@link ParkourCueBroadcast} so the two stay in lockstep. */
final class CueCodec {
    private CueCodec() {}

    /** {@link ParkourCue#values()} allocates a fresh array on every call, so it is cached here. */
    private static final ParkourCue[] VALUES = ParkourCue.values();

    static void write(FriendlyByteBuf buf, ParkourCue cue) {
        // writeByte keeps the low eight bits and readByte is signed, so only ordinals 0 to 127
        // come back as themselves.
        buf.writeByte(cue.ordinal());
    }

    /** Null when the byte is not a valid cue ordinal; otherwise the named cue. */
    static @Nullable ParkourCue read(FriendlyByteBuf buf) {
        // Always consumes one byte, even when it decodes to null, so the fields after it stay
        // aligned.
        return fromOrdinal(buf.readByte());
    }

    private static @Nullable ParkourCue fromOrdinal(byte id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : null;
    }
}
