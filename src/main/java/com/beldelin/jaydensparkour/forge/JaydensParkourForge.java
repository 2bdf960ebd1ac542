/*
 * Sets up the mod when Forge constructs it, all during construction: content registration first,
 * then the server config spec, then the packet channel. Content comes from ParkourRegistry through
 * a Registrar that creates one DeferredRegister for each registry key the first time that key is
 * used. Only after every entry has been queued are the registers attached to the mod event bus.
 */
package com.beldelin.jaydensparkour.forge;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.course.ParkourRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

/** Forge mod entry point: registers the content, the server config and the network channel. */
@Mod(JaydensParkour.MOD_ID)
public final class JaydensParkourForge {

    public JaydensParkourForge() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        registerContent(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ParkourConfig.SPEC);
        ForgeNetwork.register();
    }

    /** Hands {@link ParkourRegistry} one {@link DeferredRegister} per registry key. */
    private static void registerContent(IEventBus modBus) {
        // LinkedHashMap keeps the registers in the order their registry keys were first used,
        // which is also the order they are attached to the bus below.
        Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

        ParkourRegistry.register(new ParkourRegistry.Registrar() {
            @Override
            @SuppressWarnings("unchecked")
            public <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String name,
                                                         Supplier<T> factory) {
                // computeIfAbsent makes later entries for the same registry reuse its existing
                // DeferredRegister. The cast is unchecked because the map's value type cannot tie
                // R to the key.
                DeferredRegister<R> register = (DeferredRegister<R>) registers.computeIfAbsent(registry,
                        key -> DeferredRegister.create(registry, JaydensParkour.MOD_ID));
                // The returned supplier is the DeferredRegister's handle, and the entry it
                // supplies exists only after Forge runs registration.
                return register.register(name, factory);
            }
        });

        // This runs after ParkourRegistry.register returns, so each register already holds all of
        // its entries when it joins the bus.
        registers.values().forEach(register -> register.register(modBus));
    }
}
