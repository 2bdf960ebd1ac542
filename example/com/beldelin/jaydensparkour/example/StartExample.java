// Start example: plays NeoForge's part on the stand-in host in stubs/ (see README).
package com.beldelin.jaydensparkour.example;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.client.thirdperson.anim.BodyAnimations;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.neoforge.JaydensParkourNeoForge;
import com.beldelin.jaydensparkour.neoforge.client.NeoForgeClientEvents;
import com.beldelin.jaydensparkour.neoforge.client.NeoForgeClientSetup;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod as NeoForge does (the mod bus, the constructor, the {@code @EventBusSubscriber}
 * classes and the load events), then opens a singleplayer world in {@code run/} and runs a few ticks.
 */
public final class StartExample {
    /**
     * A fixed id, so openWorld can find on the integrated server the same player that
     * Minecraft.openWorld joined under it.
     */
    public static final UUID LOCAL_PLAYER = new UUID(0L, 1L);
    /** What the load registered, for the printout and the tests. */
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    /**
     * Set on the first loadMod call and never cleared, so the mod loads once per run however many
     * worlds are opened; a second load would build a new bus, rerun the constructor and add every
     * key mapping to KEYS again.
     */
    private static boolean loaded;

    private StartExample() {}

    /** NeoForge's load, once per game. */
    public static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        // The marker type limits the bus to mod-bus events, the kind that all the load events
        // posted below are.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(JaydensParkour.MOD_ID, modBus);
        // The mod's constructor puts its listeners on the bus here, so it must run before any of
        // the events below are posted; a listener added later would miss them.
        new JaydensParkourNeoForge(modBus, container);
        // The two client classes are registered for the client side, so their @SubscribeEvent
        // methods receive events the way the annotation scan would give them.
        for (Class<?> subscriber : List.of(NeoForgeClientSetup.class, NeoForgeClientEvents.class)) {
            container.registerSubscriber(subscriber, Dist.CLIENT);
        }
        // Blocks come before items and the creative tab comes last, since each block item wraps a
        // registered block (StartTest checks item.getBlock()).
        for (ResourceKey<? extends Registry<?>> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        // The payloads registered here are what PayloadRegistrar.registered() later returns, for
        // the printout and the count in StartTest.
        modBus.post(new RegisterPayloadHandlersEvent());
        // post hands back the event it was given, so the mappings the listeners added can be read
        // from it and kept in KEYS.
        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        KEYS.addAll(keys.registered);
        // No resource reload runs here, so each reload listener is called once by hand to load its
        // resources before any world opens.
        RegisterClientReloadListenersEvent reload = modBus.post(new RegisterClientReloadListenersEvent());
        for (ResourceManagerReloadListener listener : reload.registered) {
            listener.onResourceManagerReload(Minecraft.getInstance().getResourceManager());
        }
    }

    /** Loads the mod if needed and opens the singleplayer world {@code saves/world} of {@code gameDir}. */
    public static void openWorld(Path gameDir) {
        // loadMod returns at once after the first time, so every test that opens a world shares
        // one loaded mod.
        loadMod();
        // The game directory is set before the world opens, so the world's server config is read
        // under the new directory, such as saves/world/serverconfig.
        FMLPaths.setGameDir(gameDir);
        Minecraft.getInstance().openWorld(gameDir.resolve("saves/world"), LOCAL_PLAYER);
        // The mixins are the host's part: the twin's connection carries the FloatingCounter accessor.
        new FloatingCounterConnection(Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayer(LOCAL_PLAYER));
    }

    /**
     * Loads the mod into run/, prints what it registered, then lets the player drop onto a floor
     * for 20 ticks and closes the world.
     */
    public static void main(String[] args) {
        openWorld(Path.of("run"));
        for (String registry : List.of("block", "item", "creative_mode_tab")) {
            // The registries are looked up by their vanilla names, and only ids in the mod's
            // namespace are kept, sorted as strings so the listing has a fixed order.
            Registry<?> entries = BuiltInRegistries.REGISTRY.get(ResourceLocation.withDefaultNamespace(registry));
            System.out.println(registry + ": " + entries.keySet().stream()
                    .filter(id -> id.getNamespace().equals(JaydensParkour.MOD_ID)).sorted(Comparator.comparing(Object::toString)).toList());
        }
        System.out.println("payloads: " + PayloadRegistrar.registered().stream().map(r -> r.type().id().toString()).toList());
        System.out.println("key mappings: " + KEYS.stream().map(key -> key.getName() + " (" + key.getTranslatedKeyMessage().getString() + ")").toList());
        // Only poses that have a body animation are listed; StartTest expects every pose except
        // NONE to have one.
        System.out.println("body animations: " + Arrays.stream(ThirdPersonPose.values())
                .filter(pose -> BodyAnimations.of(pose) != null).map(BodyAnimations::nameOf).toList());
        // isLoaded shows whether the world's server config was read, and the dash distance comes
        // from that config.
        System.out.println("server config loaded: " + ParkourConfig.SPEC.isLoaded() + ", dash distance " + ParkourConfig.dashDistance());
        Minecraft minecraft = Minecraft.getInstance();
        // A stone floor to stand on, the player dropped onto it from a block above.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-2, 63, -2), new BlockPos(2, 63, 2))) {
            // The 25 blocks are set through the server's level; the client level shows them once
            // ticks run.
            minecraft.getSingleplayerServer().overworld().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        // The floor's top face is at y 64, so the player starts one block above it, over the
        // centre block (0, 63, 0).
        minecraft.player.setPos(0.5, 65, 0.5);
        // Twenty ticks give the one-block drop time to end, so the line below can report the
        // player landed.
        for (int i = 0; i < 20; i++) {
            minecraft.runTick();
        }
        System.out.printf("ran 20 ticks: game time %d, player at y %.1f, on ground %b%n",
                minecraft.level.getGameTime(), minecraft.player.getY(), minecraft.player.onGround());
        minecraft.closeWorld();
    }
}
