package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.client.RemoteCues;
import com.beldelin.jaydensparkour.traversal.ParkourCue;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/** Server → client: another player's parkour cue. The receiver plays the cue (see
 * {@link RemoteCues#play}) or does nothing for a null {@link #cue}. {@code surface} is the block the
 * move touched. */
public record ParkourCueBroadcast(UUID player, @Nullable ParkourCue cue, BlockPos surface) implements ParkourPacket {
    public static final ParkourMessage<ParkourCueBroadcast> MESSAGE = new ParkourMessage<>(
            "parkour_cue_sync", ParkourCueBroadcast.class, ParkourCueBroadcast::read);

    @Override public ParkourMessage<ParkourCueBroadcast> message() { return MESSAGE; }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeUUID(player);
        // The cue byte sits between the UUID and the surface. A cue that reads back null still
        // consumes its byte, so the surface decodes from the right place.
        CueCodec.write(buf, cue);
        buf.writeBlockPos(surface);
    }

    public static ParkourCueBroadcast read(FriendlyByteBuf buf) {
        return new ParkourCueBroadcast(buf.readUUID(), CueCodec.read(buf), buf.readBlockPos());
    }

    public static void handle(ParkourCueBroadcast p) {
        // A cue that did not decode is dropped without reaching RemoteCues.
        if (p.cue() != null) RemoteCues.play(p.player(), p.cue(), p.surface());
    }
}
