package com.beldelin.jaydensparkour.network;

import net.minecraft.network.FriendlyByteBuf;

/** A loader-agnostic parkour packet: its write side lives here, while its name and reader live in its
 * {@link #message()}. */
public interface ParkourPacket {
    /** The message this packet carries: its wire name (which derives its payload type) and its reader. */
    ParkourMessage<?> message();

    /** Writes this packet's fields to {@code buf} (the inverse of its {@code read}). */
    void write(FriendlyByteBuf buf);
}
