/*
 * Runs once when the mod initialises and hands the shared code its Fabric-backed hooks in a fixed
 * order: content, the server config, payloads, then events. Content goes straight into vanilla
 * registries through a Registrar. Payload types are registered with server-side receivers, and
 * server events are forwarded to ParkourServerEvents and CourseBuildHandler.
 */
package com.beldelin.jaydensparkour.fabric;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.course.CourseBuildHandler;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourMessage;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.server.ParkourServerEvents;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.neoforged.fml.config.ModConfig;

/**
 * Fabric mod entrypoint. Registers content, the server config, payloads and
 * gameplay events with the Fabric APIs.
 */
public final class JaydensParkourFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		ParkourRegistry.register(new ParkourRegistry.Registrar() {
			@Override
			public <R, T extends R> Supplier<T> register(class_5321<class_2378<R>> registry, String name, Supplier<T> factory) {
				// The target registry is looked up in the root registry by the key's location and
				// cast to the key's own type parameter.
				class_2378<R> target = (class_2378<R>) class_7923.field_41167.method_10223(registry.method_29177());
				// The factory is called here, exactly once, and its value is registered at once
				// under MOD_ID:name, so the returned supplier only hands back that same instance.
				T value = class_2378.method_10230(target, class_2960.method_60655(JaydensParkour.MOD_ID, name), factory.get());
				return () -> value;
			}
		});
		// ParkourConfig.SPEC is registered as a SERVER-type config through the Forge Config API
		// Port.
		NeoForgeConfigRegistry.INSTANCE.register(JaydensParkour.MOD_ID, ModConfig.Type.SERVER, ParkourConfig.SPEC);
		registerPayloads();
		registerEvents();
	}

	private static void registerPayloads() {
		ParkourNetwork.register(new ParkourNetwork.PayloadSink() {
			@Override public <T extends ParkourPacket> void toServer(ParkourMessage<T> channel, BiConsumer<T, class_3222> handler) {
				// The type and codec go into the client-to-server registry before the receiver is
				// bound. The receiver converts the wire payload to the channel's packet type with
				// as and passes it on with the sending player.
				PayloadTypeRegistry.playC2S().register(PacketWire.typeOf(channel), PacketWire.codecOf(channel));
				ServerPlayNetworking.registerGlobalReceiver(PacketWire.typeOf(channel), (p, ctx) -> handler.accept(p.as(channel), ctx.player()));
			}

			// The handler argument is unused on this side.
			@Override public <T extends ParkourPacket> void toClient(ParkourMessage<T> channel, Consumer<T> handler) {
				// Registration only; reception is bound in the Fabric client entrypoint.
				PayloadTypeRegistry.playS2C().register(PacketWire.typeOf(channel), PacketWire.codecOf(channel));
			}
		});
	}

	private static void registerEvents() {
		// Join and disconnect both pass the handler's field_14140 to the shared login and logout
		// hooks.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ParkourServerEvents.onLoggedIn(handler.field_14140));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ParkourServerEvents.onLoggedOut(handler.field_14140));
		// Only the new player instance is forwarded; the old instance and the alive flag are
		// dropped.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> ParkourServerEvents.onRespawn(newPlayer));
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			// The pattern checks ignore breaks on a non-class_3218 level or by a non-class_3222
			// player. They also narrow both values to the types CourseBuildHandler.onBreak takes.
			if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer)
				CourseBuildHandler.onBreak(serverPlayer, serverLevel, pos, state);
		});
	}

}
