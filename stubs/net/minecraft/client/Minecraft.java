// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

import java.net.URL;
import java.util.Optional;

/** The client: one instance, whose fields the host fills as it opens a world. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    /** Host-only: the fraction of the current tick the frame is drawn at. */
    public float partialTick;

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

    /** Host-only: the integrated server of the open world, or null when playing on a remote server. */
    public void setSingleplayerServer(IntegratedServer server) {
        singleplayerServer = server;
    }
}
