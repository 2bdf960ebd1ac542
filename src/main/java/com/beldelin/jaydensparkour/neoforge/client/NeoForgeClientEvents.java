/*
 * Adapts NeoForge client events to the shared client code. The annotation registers each static
 * handler for the client dist only. Each handler pulls the values it needs from its event and
 * passes them to ParkourClientEvents, CourseRenderer, ParkourCommands or ParkourSession. Several
 * handlers change the event only when the shared code asks: cancelling vanilla hand rendering,
 * adding camera roll or FOV, and cancelling interaction key presses.
 */
package com.beldelin.jaydensparkour.neoforge.client;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.client.ParkourClientEvents;
import com.beldelin.jaydensparkour.client.ParkourCommands;
import com.beldelin.jaydensparkour.client.ParkourSession;
import com.beldelin.jaydensparkour.client.course.CourseRenderer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * NeoForge client event host forwarding to the {@link com.beldelin.jaydensparkour.client.ParkourClientEvents}
 * helpers, the course renderer, the client commands and the session.
 */
@EventBusSubscriber(modid = JaydensParkour.MOD_ID, value = Dist.CLIENT)
public final class NeoForgeClientEvents {
    private NeoForgeClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        ParkourClientEvents.onClientTick();
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (!ParkourClientEvents.replacesHands()) {
            return;
        }
        // The event fires once per hand, so both hands are cancelled but the rig is drawn only on
        // the main-hand event; drawing it on both would render it twice.
        event.setCanceled(true);
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            ParkourClientEvents.renderRig(event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        ParkourClientEvents.onMovementInput(event.getInput());
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // The partial tick is narrowed to float for the shared helper. A roll of exactly 0 leaves
        // the event's roll untouched.
        float roll = ParkourClientEvents.cameraRoll((float) event.getPartialTick());
        if (roll != 0F) {
            event.setRoll(event.getRoll() + roll);
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // Only add the bonus when the FOV comes from the configured setting.
        if (!event.usedConfiguredFov()) {
            return;
        }
        // Only a positive bonus widens the view. For example, a configured FOV of 70 with a bonus
        // of 5 becomes 75, while a bonus of 0 or below changes nothing.
        float bonus = ParkourClientEvents.fovBonus((float) event.getPartialTick());
        if (bonus > 0F) {
            event.setFOV(event.getFOV() + bonus);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        ParkourClientEvents.renderGui(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for many stages each frame, so the course is drawn only once, after
        // particles, using the camera position for placement.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            CourseRenderer.render(event.getPoseStack(),
                    event.getCamera().getPosition(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
        }
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        // Cancelling keeps the attack, use or pick-block press from reaching vanilla handling
        // while the shared code blocks interaction.
        if (ParkourClientEvents.blocksInteraction()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // The Feedback adapter maps success and failure onto CommandSourceStack. sendSuccess takes
        // a supplier, and false keeps the message from being broadcast to operators.
        event.getDispatcher().register(ParkourCommands.root(new ParkourCommands.Feedback<CommandSourceStack>() {
            @Override
            public void success(CommandSourceStack source, Component message) {
                source.sendSuccess(() -> message, false);
            }

            @Override
            public void failure(CommandSourceStack source, Component message) {
                source.sendFailure(message);
            }
        }));
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Session state is cleared when the client leaves a world or server.
        ParkourSession.onLoggingOut();
    }

    @SubscribeEvent
    public static void onClone(ClientPlayerNetworkEvent.Clone event) {
        // Clone fires when the client player entity is replaced, for example on respawn or a
        // dimension change, so the session can reset its per-player state.
        ParkourSession.onClone();
    }
}
