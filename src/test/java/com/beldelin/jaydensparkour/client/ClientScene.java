package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import software.bernie.geckolib.renderer.GeoRenderer;

/** Scenes the client-side jobs play in: a wall run ending in a kick, a ledge hang, a second player A. */
public abstract class ClientScene extends InWorld {
    @BeforeEach
    void clearRecords() {
        GeoRenderer.BONES_DRAWN.clear();
        GeoRenderer.ITEMS_DRAWN.clear();
        mc.interactions.clear();
        // A move that was on when an earlier test left its world leaves the 4-tick cooldown behind.
        tick(4);
        PacketDistributor.SENT.clear();
    }

    @Override
    protected List<KeyMapping> keys() {
        return Stream.concat(super.keys().stream(),
                Stream.of(mc.options.keyAttack, mc.options.keyUse, mc.options.keyPickItem)).toList();
    }

    /** A wall run ending in a kick: momentum rises a tier and the dash is charged. */
    protected void wallRunAndKick() {
        wallRun();
        kick();
    }

    /** Runs south along a wall on the left (x = 1) for 3 ticks, forward held. */
    protected void wallRun() {
        for (int z = -2; z <= 12; z++) for (int y = 65; y <= 75; y++) place(Blocks.STONE, 1, y, z);
        player().setPos(0.5, 70, 0.5);
        player().setDeltaMovement(0, 0, 0.3);
        mc.options.keyUp.setDown(true);
        tick(3);
    }

    /** Jump for a tick, kicking off the wall; then jump and forward are let go. */
    protected void kick() {
        mc.options.keyJump.setDown(true);
        tick(1);
        mc.options.keyJump.setDown(false);
        mc.options.keyUp.setDown(false);
    }

    /** Drops the player beside a wall at column x whose top block is at y 66, to be caught and held a tick. */
    protected void grabLedge(int x) {
        for (int y = 60; y <= 66; y++) place(Blocks.STONE, x, y, 1);
        player().setPos(x + 0.5, 66, 0.5);
        player().setDeltaMovement(0, 0, 0);
        tick(3);
        assertTrue(TraversalController.get().isActive(), "caught on the ledge");
    }

    /** Another player, A, joins at x, y, z; the client sees A as a RemotePlayer. */
    protected RemotePlayer joinA(double x, double y, double z) {
        return mc.joinOtherPlayer(UUID.randomUUID(), x, y, z);
    }

    /** Sends what A's client would send: to A on the server, through the payload's codec. */
    protected void sendAs(RemotePlayer a, ParkourPacket packet) {
        PacketDistributor.sendToServerFrom(mc.getSingleplayerServer().getPlayerList().getPlayer(a.getUUID()),
                new PacketWire(packet));
    }

    /** The packets of this class sent so far (to the server or to a client). */
    protected static <T extends ParkourPacket> List<T> sent(Class<T> type) {
        return PacketDistributor.SENT.stream().map(s -> ((PacketWire) s.payload()).packet())
                .filter(type::isInstance).map(type::cast).toList();
    }
}
