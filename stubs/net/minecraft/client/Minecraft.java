// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client: one instance, whose fields the host fills as it opens a world. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    /** Host-only: the fraction of the current tick the frame is drawn at. */
    public float partialTick;
    /** Host-only: the attack, use and pick clicks that acted (their interaction event not cancelled), in order. */
    public final List<KeyMapping> interactions = new ArrayList<>();

    private final DeltaTracker timer = runsNormally -> partialTick;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    // Reads assets/<namespace>/<path> from the class path.
    private final ResourceManager resourceManager = id -> {
        URL url = Minecraft.class.getClassLoader()
                .getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    };
    private IntegratedServer singleplayerServer;

    private Minecraft() {}

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    /**
     * Host-only: opens the singleplayer world in {@code worldDir}: the integrated server (which loads
     * the server configs from the world's serverconfig folder), the local player's server twin, the
     * client's level and the local player.
     */
    public void openWorld(Path worldDir, UUID playerId) {
        IntegratedServer server = new IntegratedServer(worldDir);
        ConfigTracker.INSTANCE.loadServerConfigs(worldDir);
        setSingleplayerServer(server);
        level = new ClientLevel(server.overworld());
        player = new LocalPlayer(level, playerId);
        level.players.add(player);
        // The twin joins once the client's player exists, so what the server sends on joining reaches it
        // (the game's login packet makes the client's player first).
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server, server.overworld(), playerId));
        // Joining fills a fresh client command dispatcher, as NeoForge does.
        ClientCommandHandler.init();
    }

    /** Host-only: one game tick, the client's and then the integrated server's. */
    public void runTick() {
        tick();
        ServerPlayer twin = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        // The client's movement reaches its twin, as the movement packets would carry it.
        twin.setPos(player.getX(), player.getY(), player.getZ());
        twin.setYRot(player.getYRot());
        twin.setXRot(player.getXRot());
        twin.setDeltaMovement(player.getDeltaMovement());
        twin.setOnGround(player.onGround());
        singleplayerServer.tickServer(() -> true);
        // Where the server has the other players reaches this client, as the entity move packets carry it.
        for (AbstractClientPlayer other : level.players) {
            ServerPlayer at = singleplayerServer.getPlayerList().getPlayer(other.getUUID());
            if (other instanceof RemotePlayer remote && at != null) {
                remote.lerpTo(at.getX(), at.getY(), at.getZ(), at.getYRot(), at.getXRot(), 3);
            }
        }
        // Teleports the server made reach the client.
        for (Vec3 to : twin.connection.teleports) {
            player.setPos(to.x, to.y, to.z);
        }
        twin.connection.teleports.clear();
        level.setGameTime(singleplayerServer.overworld().getGameTime());
    }

    /** The client tick: movement input from the keys, the local player's move, then the tick events. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            handleKeybinds();
            Input input = player.input;
            input.up = options.keyUp.isDown();
            input.down = options.keyDown.isDown();
            input.left = options.keyLeft.isDown();
            input.right = options.keyRight.isDown();
            input.jumping = options.keyJump.isDown();
            input.shiftKeyDown = options.keyShift.isDown();
            input.forwardImpulse = input.up == input.down ? 0 : input.up ? 1 : -1;
            input.leftImpulse = input.left == input.right ? 0 : input.left ? 1 : -1;
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            player.tick();
        }
        if (level != null) {
            for (AbstractClientPlayer other : List.copyOf(level.players)) {
                if (other != player) other.tick();
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The attack, use and pick clicks: each posts its interaction event and acts unless that is cancelled. */
    private void handleKeybinds() {
        for (KeyMapping key : List.of(options.keyAttack, options.keyUse, options.keyPickItem)) {
            while (key.consumeClick()) {
                if (!NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(key, InteractionHand.MAIN_HAND))
                        .isCanceled()) {
                    interactions.add(key);
                }
            }
        }
    }

    /** Host-only: what a frame came to: the camera roll, the FOV of the world and of the hands, the hands drawn the vanilla way. */
    public record Frame(float roll, double fov, double handFov, List<InteractionHand> vanillaHands) {}

    /**
     * Host-only: a frame {@code partialTick} into the tick: the camera angles, the FOV of the world (the
     * configured 70) and of the hands (a fixed 70), then each hand, drawn the vanilla way unless its event
     * is cancelled.
     */
    public Frame renderFrame(float partialTick) {
        this.partialTick = partialTick;
        float roll = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(partialTick, 0f)).getRoll();
        double fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(partialTick, 70, true)).getFOV();
        double handFov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(partialTick, 70, false)).getFOV();
        List<InteractionHand> vanillaHands = new ArrayList<>();
        PoseStack poseStack = new PoseStack();
        for (InteractionHand hand : InteractionHand.values()) {
            // Full light: sky and block light 15.
            if (!NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, renderBuffers.bufferSource(), 0xF000F0,
                    partialTick)).isCanceled()) {
                vanillaHands.add(hand);
            }
        }
        return new Frame(roll, fov, handFov, vanillaHands);
    }

    /** Host-only: another player joins the open world at x, y, z: on the server, and in this client's level. */
    public RemotePlayer joinOtherPlayer(UUID id, double x, double y, double z) {
        ServerPlayer joined = new ServerPlayer(singleplayerServer, singleplayerServer.overworld(), id);
        joined.teleportTo(x, y, z);
        singleplayerServer.getPlayerList().placeNewPlayer(joined);
        RemotePlayer seen = new RemotePlayer(level, id);
        seen.teleportTo(x, y, z);
        level.players.add(seen);
        return seen;
    }

    /** Host-only: the local player respawns: the client gets a new player in the old one's place. */
    public void respawn() {
        LocalPlayer old = player;
        player = new LocalPlayer(level, old.getUUID());
        level.players.set(level.players.indexOf(old), player);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, player));
    }

    /** Host-only: leaves the world: the client logs out, the server saves and the world's configs unload. */
    public void closeWorld() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        IntegratedServer server = singleplayerServer;
        server.getPlayerList().remove(server.getPlayerList().getPlayer(player.getUUID()));
        server.saveEverything(false, true, true);
        ConfigTracker.INSTANCE.unloadServerConfigs();
        player = null;
        level = null;
        hitResult = null;
        singleplayerServer = null;
    }

    /** Host-only: the integrated server of the open world, or null when playing on a remote server. */
    public void setSingleplayerServer(IntegratedServer server) {
        singleplayerServer = server;
    }
}
