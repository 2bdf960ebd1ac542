package com.beldelin.jaydensparkour.neoforge.client;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.client.ClimbableToggle;
import com.beldelin.jaydensparkour.client.thirdperson.anim.BodyAnimations;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** NeoForge client bootstrap wiring, registered on the mod bus for the client dist only. */
@EventBusSubscriber(modid = JaydensParkour.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class NeoForgeClientSetup {
    private NeoForgeClientSetup() {}

    /** Reloads the third-person body-animation library whenever client resources reload. */
    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // The cast gives the method reference a functional target, so BodyAnimations::load runs as
        // onResourceManagerReload and receives the reloaded ResourceManager.
        event.registerReloadListener((ResourceManagerReloadListener) BodyAnimations::load);
    }

    /** Registers the climbable toggle key, bound in IN_GAME so it never steals inputs from menus
     * (see {@link ClimbableToggle}). */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The conflict context is set before registering, so it is already in place when the
        // mapping is added.
        ClimbableToggle.KEY.setKeyConflictContext(KeyConflictContext.IN_GAME);
        event.register(ClimbableToggle.KEY);
    }
}
