package com.beldelin.jaydensparkour.network;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/** A loader-agnostic packet <em>message</em>: the {@link #name} its wire type is derived from, the
 * packet's own class as {@link #type}, and the {@link #reader} that decodes it. Its write side is the
 * packet's own {@link ParkourPacket#write}. */
public record ParkourMessage<T extends ParkourPacket>(
        String name, Class<T> type, Function<FriendlyByteBuf, T> reader) {}
