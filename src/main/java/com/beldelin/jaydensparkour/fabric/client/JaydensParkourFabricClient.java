/*
 * Sets up the client side of the mod: receivers that pass decoded server packets to shared
 * handlers, and a per-tick replaced-player check followed by the shared client tick. It also wires
 * HUD and course rendering, command feedback, the climbable toggle key and a body-animation reload
 * listener. lastPlayer carries the player instance from one tick to the next and is cleared on
 * disconnect, so the clone hook fires only for a replacement within one connection.
 */
package com.beldelin.jaydensparkour.fabric.client;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.client.ClimbableToggle;
import com.beldelin.jaydensparkour.client.ParkourClientEvents;
import com.beldelin.jaydensparkour.client.ParkourCommands;
import com.beldelin.jaydensparkour.client.ParkourSession;
import com.beldelin.jaydensparkour.client.course.CourseRenderer;
import com.beldelin.jaydensparkour.client.thirdperson.anim.BodyAnimations;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourMessage;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_746;

/**
 * Fabric client entrypoint. Wires client networking, client events, the key
 * binding, commands, course rendering and resource reloading.
 */
public final class JaydensParkourFabricClient implements ClientModInitializer {

	/**
	 * Player instance seen at the end of the previous client tick; null before the first tick with
	 * a player and again after a disconnect.
	 */
	private static class_746 lastPlayer;

	@Override
	public void onInitializeClient() {
		registerClientReceivers();

		// Detect a replaced player instance before running the shared client tick.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// This runs before onClientTick so that any onClone call happens before that tick's
			// shared logic sees the new player instance.
			noticeReplacedPlayer(client);
			ParkourClientEvents.onClientTick();
		});

		HudRenderCallback.EVENT.register((graphics, deltaTracker) -> ParkourClientEvents.renderGui(graphics));
		WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
			// Course rendering is skipped when the context supplies no matrix stack. Otherwise it
			// gets the camera's method_19326 value and the tick counter's method_60637(false)
			// value.
			if (context.matrixStack() != null)
				CourseRenderer.render(context.matrixStack(), context.camera().method_19326(),
						context.tickCounter().method_60637(false));
		});
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			// Clearing lastPlayer keeps the first player of the next connection from counting as a
			// replacement for the last player of this one.
			lastPlayer = null;
			ParkourSession.onLoggingOut();
		});
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
				dispatcher.register(ParkourCommands.root(new ParkourCommands.Feedback<FabricClientCommandSource>() {
					@Override public void success(FabricClientCommandSource src, class_2561 msg) { src.sendFeedback(msg); }
					@Override public void failure(FabricClientCommandSource src, class_2561 msg) { src.sendError(msg); }
				})));
		KeyBindingHelper.registerKeyBinding(ClimbableToggle.KEY);
		// Reload the body animations whenever client resources (re)load.
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			// The listener id is MOD_ID:body_animations. method_14491 loads the animations
			// synchronously from the manager it is given.
			@Override public class_2960 getFabricId() { return class_2960.method_60655(JaydensParkour.MOD_ID, "body_animations"); }
			@Override public void method_14491(class_3300 manager) { BodyAnimations.load(manager); }
		});
	}

	/**
	 * Client counterpart of the common registerPayloads. toServer does nothing here, and toClient
	 * binds receivers for the server-to-client types that the common entrypoint's sink registers.
	 */
	private static void registerClientReceivers() {
		ParkourNetwork.register(new ParkourNetwork.PayloadSink() {
			@Override public <T extends ParkourPacket> void toServer(ParkourMessage<T> channel, BiConsumer<T, class_3222> handler) {}

			@Override public <T extends ParkourPacket> void toClient(ParkourMessage<T> channel, Consumer<T> handler) {
				// Hand the decoded packet to the shared handler.
				ClientPlayNetworking.registerGlobalReceiver(PacketWire.typeOf(channel), (p, ctx) -> handler.accept(p.as(channel)));
			}
		});
	}

	/** Fires the clone hook when the client player instance is replaced while connected. */
	private static void noticeReplacedPlayer(class_310 client) {
		class_746 player = client.field_1724;
		// Example: with lastPlayer A and player B, onClone is called and B is stored. Going from
		// null to A on join, or from A to null, only stores the new value, because the hook needs
		// both to be non-null.
		if (player != lastPlayer) {
			if (player != null && lastPlayer != null) ParkourSession.onClone();
			lastPlayer = player;
		}
	}

}
