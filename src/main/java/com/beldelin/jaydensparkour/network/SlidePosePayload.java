/*
 * Sends the slide flag from client to server as a single boolean; read mirrors write, and handle
 * forwards the flag with the sending player to the server slide handler.
 */
package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.server.SlidePoseHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: the local player's slide state ({@code true} while sliding). Handled by
 * {@link SlidePoseHandler}. */
public record SlidePosePayload(boolean sliding) implements ParkourPacket {
    /**
     * PacketWire derives the wire payload type from the name slide_pose.
     */
    public static final ParkourMessage<SlidePosePayload> MESSAGE = new ParkourMessage<>(
            "slide_pose", SlidePosePayload.class, SlidePosePayload::read);

    @Override public ParkourMessage<SlidePosePayload> message() { return MESSAGE; }

    @Override public void write(FriendlyByteBuf buf) { buf.writeBoolean(sliding); }
    public static SlidePosePayload read(FriendlyByteBuf buf) { return new SlidePosePayload(buf.readBoolean()); }

    public static void handle(SlidePosePayload p, ServerPlayer player) {
        SlidePoseHandler.setSliding(player, p.sliding());
    }
}
