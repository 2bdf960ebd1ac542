package com.beldelin.jaydensparkour.forge;

import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.network.ParkourMessage;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Forge binding of {@link ParkourNetwork}: packets ride a {@link SimpleChannel} on our protocol. */
public final class ForgeNetwork {
    private ForgeNetwork() {}

    /** The mod's channel, on {@link ParkourNetwork#PROTOCOL}; peers without the channel are still accepted. */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            Ids.mod("main"), () -> ParkourNetwork.PROTOCOL,
            NetworkRegistry.acceptMissingOr(ParkourNetwork.PROTOCOL), NetworkRegistry.acceptMissingOr(ParkourNetwork.PROTOCOL));
    /**
     * Message index shared by both directions. Each registration takes the next number, so both
     * sides must register the same packets in the same order or indices will not match.
     */
    private static int nextIndex;

    /** Whether the other side of the connection has our channel and can receive our packets. */
    public static boolean present(Connection connection) {
        return CHANNEL.isRemotePresent(connection);
    }

    /** Registers every packet; server-bound ones are handled only when they have a sender. */
    static void register() {
        // Runs once, from the mod constructor, so indices are fixed before any connection exists.
        ParkourNetwork.register(new ParkourNetwork.PayloadSink() {
            @Override
            public <T extends ParkourPacket> void toServer(ParkourMessage<T> message,
                                                           BiConsumer<T, ServerPlayer> handler) {
                CHANNEL.messageBuilder(message.type(), nextIndex++, NetworkDirection.PLAY_TO_SERVER)
                        .encoder(ParkourPacket::write)
                        .decoder(message.reader())
                        .consumerMainThread((packet, context) -> {
                            // A server-bound packet without a sending player is dropped rather
                            // than handed to the handler.
                            var player = context.get().getSender();
                            if (player != null) {
                                handler.accept(packet, player);
                            }
                        })
                        .add();
            }
    
            @Override
            public <T extends ParkourPacket> void toClient(ParkourMessage<T> message, Consumer<T> handler) {
                // The consumerMainThread handlers run on the main game thread, so they may touch
                // game state directly.
                CHANNEL.messageBuilder(message.type(), nextIndex++, NetworkDirection.PLAY_TO_CLIENT)
                        .encoder(ParkourPacket::write)
                        .decoder(message.reader())
                        .consumerMainThread((packet, context) -> handler.accept(packet))
                        .add();
            }
        });
    }
}
