package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.compat.Ids;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Loader-agnostic carrier for a {@link ParkourPacket}. The payload type of a wire is derived from its
 * packet's {@link ParkourMessage#name()}. {@link #packet} is the carried message; {@link #as} recovers it
 * as its concrete class. */
public record PacketWire(ParkourPacket packet) implements CustomPacketPayload {

    /** The wire {@link CustomPacketPayload.Type} for each message, keyed by {@link ParkourMessage#name()}. */
    private static final Map<String, CustomPacketPayload.Type<PacketWire>> TYPES = new ConcurrentHashMap<>();

    /** The payload type every {@link PacketWire} carrying {@code message} is registered under. */
    public static CustomPacketPayload.Type<PacketWire> typeOf(ParkourMessage<?> message) {
        // One Type per name is created once and reused. Two messages sharing a name would share a
        // wire type.
        return TYPES.computeIfAbsent(message.name(), name -> new CustomPacketPayload.Type<>(Ids.mod(name)));
    }

    /** The codec for {@code message}'s wire: write the packet through, read it back with the message's
     * reader and re-wrap. */
    public static StreamCodec<RegistryFriendlyByteBuf, PacketWire> codecOf(ParkourMessage<?> message) {
        // The writer is the packet's own write and the reader is the message's, so the two must
        // agree field for field.
        return StreamCodec.of(
            (buf, wire) -> wire.packet().write(buf),
            buf -> new PacketWire(message.reader().apply(buf)));
    }

    @Override
    public CustomPacketPayload.Type<PacketWire> type() {
        return typeOf(packet.message());
    }

    /** The packet as its concrete class, once its message is known. */
    @SuppressWarnings("unchecked")
    public <T extends ParkourPacket> T as(ParkourMessage<T> message) {
        // The cast is unchecked. The caller must pass the message this packet carries, or a
        // ClassCastException surfaces where the result is used.
        return (T) packet;
    }
}
