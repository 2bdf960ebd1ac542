// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * A player on the server. Its client moves it (the host copies the client's position, motion and
 * ground state here), so its tick only counts the fall from that movement, takes the old position,
 * settles the pose and posts the tick event.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Through the connection, which tells the client, when there is one. */
    @Override
    public void teleportTo(double x, double y, double z) {
        if (connection != null) {
            connection.teleport(x, y, z, getYRot(), getXRot());
        } else {
            super.teleportTo(x, y, z);
        }
    }

    @Override
    public void tick() {
        checkFallDamage(getY() - yo, onGround());
        setOldPosAndRot();
        updatePlayerPose();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
