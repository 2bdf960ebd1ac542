/*
 * Adapts the shared ParkourPlatform calls to Fabric. It takes the config location from the Fabric
 * loader and routes packet sends through Fabric networking wrapped in PacketWire. Forced poses go
 * through a ForcedPoseHolder cast, and block sound and friction are read from the block state
 * alone.
 */
package com.beldelin.jaydensparkour.fabric;

import com.beldelin.jaydensparkour.fabric.client.FabricClientNetworking;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import java.nio.file.Path;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.class_4538;

/**
 * Fabric implementation of {@link ParkourPlatform}.
 */
public final class FabricPlatform implements ParkourPlatform {

	@Override
	public Path configDir() {
		return FabricLoader.getInstance().getConfigDir();
	}

	@Override
	public void sendToServer(ParkourPacket packet) {
		FabricClientNetworking.sendToServer(packet);
	}

	@Override
	public void sendToPlayer(class_3222 player, ParkourPacket packet) {
		// Wrapping comes first so the payload type can be checked; canSend is false when the
		// player's side has not declared that type, and the packet is then dropped without error.
		PacketWire wire = new PacketWire(packet);
		if (ServerPlayNetworking.canSend(player, wire.method_56479()))
			ServerPlayNetworking.send(player, wire);
	}

	@Override
	public void sendToPlayersTracking(class_1297 entity, ParkourPacket packet) {
		// Each player tracking the entity gets the packet; the identity check skips the entity
		// itself, so a tracked player never receives its own packet.
		for (class_3222 player : PlayerLookup.tracking(entity))
			if (player != entity)
				sendToPlayer(player, packet);
	}

	@Override
	public class_1761.class_7913 creativeTabBuilder() {
		return FabricItemGroup.builder();
	}

	/**
	 * A null pose clears the forced pose; the cast throws ClassCastException for a player that
	 * does not implement ForcedPoseHolder.
	 */
	@Override
	public void setForcedPose(class_1657 player, @Nullable class_4050 pose) {
		((ForcedPoseHolder) player).jaydensParkour$setForcedPose(pose);
	}

	/**
	 * As with friction below, level, pos and entity are unused and the result comes from the state
	 * alone.
	 */
	@Override public class_2498 soundType(class_2680 state, class_4538 level, class_2338 pos, @Nullable class_1297 entity) {
		return state.method_26231();
	}

	@Override public float friction(class_2680 state, class_4538 level, class_2338 pos, @Nullable class_1297 entity) {
		return state.method_26204().method_9499();
	}
}
