package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.server.ParkourCueRelay;
import com.beldelin.jaydensparkour.traversal.ParkourCue;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: the local player ran a parkour move — a {@link ParkourCue} plus {@code surface},
 * the block the move touched. The server relays it to the other clients through {@link ParkourCueRelay}. */
public record ParkourCuePayload(@Nullable ParkourCue cue, BlockPos surface) implements ParkourPacket {
    public static final ParkourMessage<ParkourCuePayload> MESSAGE = new ParkourMessage<>(
            "parkour_cue", ParkourCuePayload.class, ParkourCuePayload::read);

    @Override public ParkourMessage<ParkourCuePayload> message() { return MESSAGE; }

    @Override
    public void write(FriendlyByteBuf buf) {
        // The cue comes first, then the surface, the order read takes them in.
        CueCodec.write(buf, cue);
        buf.writeBlockPos(surface);
    }

    public static ParkourCuePayload read(FriendlyByteBuf buf) {
        // CueCodec.read always consumes one byte, so readBlockPos starts at the surface even when
        // the cue is unknown.
        return new ParkourCuePayload(CueCodec.read(buf), buf.readBlockPos());
    }

    /**
     * Runs on the server, and the sending player is passed to the relay as the source.
     */
    public static void handle(ParkourCuePayload p, ServerPlayer player) {
        // A cue that did not decode is ignored.
        if (p.cue() != null) ParkourCueRelay.relay(player, p.cue(), p.surface());
    }
}
