/*
 * Encodes one boolean flag for a braced landing: write puts it on the wire, read rebuilds the
 * record from that same single field, and handle passes the decoded flag with the sending player
 * to the fall-damage handler.
 */
package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.server.FallDamageHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: the player landed braced, perfectly or not. The server-side fall-damage
 * adjustment lives in {@link FallDamageHandler}. */
public record BracedLandingPayload(boolean perfect) implements ParkourPacket {
    /**
     * PacketWire derives the payload type from this name, so it has to differ from the other
     * message names.
     */
    public static final ParkourMessage<BracedLandingPayload> MESSAGE = new ParkourMessage<>(
            "braced_landing", BracedLandingPayload.class, BracedLandingPayload::read);

    @Override public ParkourMessage<BracedLandingPayload> message() { return MESSAGE; }

    @Override public void write(FriendlyByteBuf buf) { buf.writeBoolean(perfect); }
    public static BracedLandingPayload read(FriendlyByteBuf buf) { return new BracedLandingPayload(buf.readBoolean()); }

    public static void handle(BracedLandingPayload p, ServerPlayer player) {
        FallDamageHandler.registerBrace(player, p.perfect());
    }
}
