// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A player's connection as the server sees it. Its tick counts the ticks the player floats in the
 * air without being allowed to fly, and drops the player past {@link #FLOATING_KICK_TICKS}.
 */
public class ServerGamePacketListenerImpl {
    private static final int FLOATING_KICK_TICKS = 80;

    public ServerPlayer player;
    /** Ticks the player has floated; a mixin accessor may write it. */
    private int aboveGroundTickCount;
    /** Positions sent to the client by {@link #teleport}, oldest first. */
    public final List<Vec3> teleports = new ArrayList<>();
    /** Why the server dropped the player, or null while connected. */
    @Nullable
    public Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        player.connection = this;
    }

    public void tick() {
        if (!floating()) {
            aboveGroundTickCount = 0;
        } else if (++aboveGroundTickCount > FLOATING_KICK_TICKS && disconnectReason == null) {
            disconnect(Component.literal("Flying is not enabled on this server"));
        }
    }

    /** Off the ground, not falling, not allowed to fly or glide, with only air around and just below it. */
    private boolean floating() {
        return !player.onGround()
                && player.getDeltaMovement().y >= -0.03125
                && !player.getAbilities().mayfly
                && !player.isFallFlying()
                && !player.isPassenger()
                && player.level().getBlockStates(player.getBoundingBox().inflate(0.0625).expandTowards(0, -0.55, 0))
                        .allMatch(BlockState::isAir);
    }

    /** Moves the player and tells the client where it now is. */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.setYRot(yRot);
        player.setXRot(xRot);
        player.setPos(x, y, z);
        player.setOldPosAndRot();
        teleports.add(new Vec3(x, y, z));
    }

    public void disconnect(Component reason) {
        disconnectReason = reason;
    }
}
