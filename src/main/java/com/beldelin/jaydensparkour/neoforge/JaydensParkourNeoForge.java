package com.beldelin.jaydensparkour.neoforge;

import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.course.ParkourRegistry;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourMessage;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

/** NeoForge entry point: registers content, the server config and the network payloads. */
@Mod("jaydens_parkour")
public final class JaydensParkourNeoForge {

    public JaydensParkourNeoForge(IEventBus modBus, ModContainer container) {
        registerContent(modBus);
        // A SERVER config is held per server.
        container.registerConfig(ModConfig.Type.SERVER, ParkourConfig.SPEC);
        modBus.addListener(JaydensParkourNeoForge::registerPayloads);
    }

    private static void registerContent(IEventBus modBus) {
        // One DeferredRegister per registry key. LinkedHashMap keeps the order of first use
        // (blocks, items, creative tab) when they are attached to the bus.
        Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();
        ParkourRegistry.register(new ParkourRegistry.Registrar() {
            @Override
            public <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String id, Supplier<T> factory) {
                // The unchecked cast holds because each key only ever maps to a register created
                // for that same key.
                DeferredRegister<R> register = (DeferredRegister<R>) registers.computeIfAbsent(registry,
                    key -> DeferredRegister.create(registry, "jaydens_parkour"));
                // The returned holder is a Supplier and resolves only after the registry event has
                // fired.
                return register.register(id, factory);
            }
        });
        // This runs after ParkourRegistry.register, so every entry is already added when the
        // registers join the mod bus.
        registers.values().forEach(register -> ((DeferredRegister) register).register(modBus));
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payload version "1". optional() lets a connection proceed when the other side lacks
        // these payloads.
        PayloadRegistrar registrar = event.registrar("1").optional();
        ParkourNetwork.register(new ParkourNetwork.PayloadSink() {
            @Override
            public <T extends ParkourPacket> void toServer(ParkourMessage<T> message, BiConsumer<T, ServerPlayer> handler) {
                registrar.playToServer(PacketWire.typeOf(message), PacketWire.codecOf(message), (payload, context) -> {
                    // A payload whose sender is not a ServerPlayer is dropped without calling the
                    // handler.
                    if (context.player() instanceof ServerPlayer player) {
                        handler.accept(payload.as(message), player);
                    }
                });
            }

            @Override
            public <T extends ParkourPacket> void toClient(ParkourMessage<T> message, Consumer<T> handler) {
                registrar.playToClient(PacketWire.typeOf(message), PacketWire.codecOf(message),
                    (payload, context) -> handler.accept(payload.as(message)));
            }
        });
    }
}
