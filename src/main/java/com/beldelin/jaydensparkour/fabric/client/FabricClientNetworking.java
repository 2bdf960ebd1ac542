package com.beldelin.jaydensparkour.fabric.client;

import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-side packet sending; packets are only sent when the server accepts
 * their payload type.
 */
public final class FabricClientNetworking {

	private FabricClientNetworking() {}

	/**
	 * The packet is dropped without error when the server has not registered this payload type.
	 */
	public static void sendToServer(ParkourPacket packet) {
		PacketWire wire = new PacketWire(packet);
		if (ClientPlayNetworking.canSend(wire.method_56479()))
			ClientPlayNetworking.send(wire);
	}
}
