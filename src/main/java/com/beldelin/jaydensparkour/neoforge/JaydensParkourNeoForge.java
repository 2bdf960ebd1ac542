/*
 * Wires the mod into NeoForge when the loader constructs it. In order, the constructor registers
 * blocks, items and the tab through DeferredRegisters on the mod bus, adds the server config,
 * listens for payload registration on the mod bus, and adds gameplay listeners on the game bus.
 * The listeners only pass server-side players and levels on to the shared handlers, and network
 * messages are adapted from ParkourNetwork's PayloadSink to NeoForge's PayloadRegistrar.
 */
package com.beldelin.jaydensparkour.neoforge;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.course.CourseBuildHandler;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourMessage;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.server.FallDamageHandler;
import com.beldelin.jaydensparkour.server.ParkourServerEvents;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

/** NeoForge entry point: registers content, the server config, the network payloads and the gameplay events. */
@Mod(JaydensParkour.MOD_ID)
public final class JaydensParkourNeoForge {

    public JaydensParkourNeoForge(IEventBus modBus, ModContainer container) {
        registerContent(modBus);
        container.registerConfig(ModConfig.Type.SERVER, ParkourConfig.SPEC);
        modBus.addListener(JaydensParkourNeoForge::registerPayloads);
        registerEvents();
    }

    private static void registerContent(IEventBus modBus) {
        // Holds one DeferredRegister per registry key, kept in the order each key is first used.
        Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();
        ParkourRegistry.register(new ParkourRegistry.Registrar() {
            @Override
            public <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String id, Supplier<T> factory) {
                // The first entry for a registry creates its DeferredRegister, and later entries
                // for the same registry reuse it. The cast relies on each map entry having been
                // created for its own key.
                DeferredRegister<R> register = (DeferredRegister<R>) registers.computeIfAbsent(registry,
                    key -> DeferredRegister.create(registry, JaydensParkour.MOD_ID));
                return register.register(id, factory);
            }
        });
        // Each register is attached to the mod bus only after ParkourRegistry has added all its
        // entries, so the entries take part in the loader's registration.
        registers.values().forEach(register -> ((DeferredRegister) register).register(modBus));
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads carry the protocol version. optional() lets a connection proceed when the other
        // side lacks these payloads.
        PayloadRegistrar registrar = event.registrar(ParkourNetwork.PROTOCOL).optional();
        // Translates each ParkourNetwork message into a NeoForge payload registration, using
        // PacketWire for the payload type and codec.
        ParkourNetwork.register(new ParkourNetwork.PayloadSink() {
            @Override
            public <T extends ParkourPacket> void toServer(ParkourMessage<T> message, BiConsumer<T, ServerPlayer> handler) {
                registrar.playToServer(PacketWire.typeOf(message), PacketWire.codecOf(message), (payload, context) -> {
                    // Server-bound handlers run only when the sender is a ServerPlayer;
                    // payload.as(message) unwraps the PacketWire into the message's typed packet.
                    if (context.player() instanceof ServerPlayer player) {
                        handler.accept(payload.as(message), player);
                    }
                });
            }

            @Override
            public <T extends ParkourPacket> void toClient(ParkourMessage<T> message, Consumer<T> handler) {
                // Client-bound handlers receive the unwrapped packet with no player check.
                registrar.playToClient(PacketWire.typeOf(message), PacketWire.codecOf(message),
                    (payload, context) -> handler.accept(payload.as(message)));
            }
        });
    }

    private static void registerEvents() {
        // Game events go to the game bus; only server players (in server levels) are passed on.
        // Respawn passes the new player instance.
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) ParkourServerEvents.onPlayerTick(player);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) ParkourServerEvents.onLoggedIn(player);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) ParkourServerEvents.onLoggedOut(player);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerRespawnEvent.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) ParkourServerEvents.onRespawn(player);
        });
        // Placement reads getEntity, while breaking reads getPlayer, so each handler gets the
        // acting ServerPlayer from its own event.
        NeoForge.EVENT_BUS.addListener(BlockEvent.EntityPlaceEvent.class, event -> {
            if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof ServerPlayer player)
                CourseBuildHandler.onPlace(player, level, event.getPos(), event.getPlacedBlock());
        });
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            if (event.getLevel() instanceof ServerLevel level && event.getPlayer() instanceof ServerPlayer player)
                CourseBuildHandler.onBreak(player, level, event.getPos(), event.getState());
        });
        // A braced landing scales the fall damage; any pending claim is used up by this fall.
        NeoForge.EVENT_BUS.addListener(LivingFallEvent.class, event -> {
            // The multiplier is scaled rather than replaced, so other listeners' changes compose.
            // For example, 0.5 already on the event and a returned 0.5 give 0.25.
            if (event.getEntity() instanceof ServerPlayer player)
                event.setDamageMultiplier(event.getDamageMultiplier() * FallDamageHandler.damageMultiplier(player));
        });
    }
}
