package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import net.minecraft.network.FriendlyByteBuf;

/** The shared wire shape of {@link ThirdPersonPose} — one byte, ordinal into {@link ThirdPersonPose#values()},
 * used by both {@link TraversalPosePayload} and {@link TraversalPoseBroadcast}. An out-of-range byte falls back
 * to {@link ThirdPersonPose#NONE} rather than throwing. */
final class PoseCodec {
    private PoseCodec() {}

    static void write(FriendlyByteBuf buf, ThirdPersonPose pose) {
        // readByte is signed, so only ordinals 0 to 127 round-trip. Anything higher reads back
        // negative and becomes NONE.
        buf.writeByte(pose.ordinal());
    }

    static ThirdPersonPose read(FriendlyByteBuf buf) {
        // Reads exactly one byte, whatever it decodes to.
        return fromOrdinal(buf.readByte());
    }

    private static final ThirdPersonPose[] VALUES = ThirdPersonPose.values();

    private static ThirdPersonPose fromOrdinal(byte id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : ThirdPersonPose.NONE;
    }
}
