package com.beldelin.jaydensparkour.forge.client;

import com.beldelin.jaydensparkour.forge.ForgeNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/** Client-side Forge networking, loaded only on the client. */
public final class ForgeClientNetworking {
    private ForgeClientNetworking() {}

    /** Sends to the server only if it has our channel. */
    public static void sendToServer(ParkourPacket packet) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // The connection is null when not in a world. Packets are then dropped silently, as are
        // packets to a server lacking the channel.
        if (connection != null && ForgeNetwork.present(connection.m_104910_())) {
            ForgeNetwork.CHANNEL.sendToServer(packet);
        }
    }
}
