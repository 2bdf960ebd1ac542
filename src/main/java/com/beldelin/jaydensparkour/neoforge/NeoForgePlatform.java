/*
 * Puts ParkourPlatform into effect with direct NeoForge and vanilla calls. Each outgoing packet is
 * wrapped in a PacketWire, the payload type that JaydensParkourNeoForge registers, so that
 * PacketDistributor can carry it. The sound and friction lookups use the block-state overloads
 * that also take the level, position and entity.
 */
package com.beldelin.jaydensparkour.neoforge;

import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourPacket;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import java.nio.file.Path;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/** NeoForge binding of {@link ParkourPlatform}. */
public final class NeoForgePlatform implements ParkourPlatform {

    @Override
    public Path configDir() {
        // Returns the loader's config folder.
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void sendToServer(ParkourPacket packet) {
        PacketDistributor.sendToServer(new PacketWire(packet));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, ParkourPacket packet) {
        // Wraps the packet once per call and sends it to a single player.
        PacketDistributor.sendToPlayer(player, new PacketWire(packet));
    }

    @Override
    public void sendToPlayersTracking(Entity entity, ParkourPacket packet) {
        // Targets the players that the server reports as tracking the given entity.
        PacketDistributor.sendToPlayersTrackingEntity(entity, new PacketWire(packet));
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        return CreativeModeTab.builder();
    }

    @Override
    public void setForcedPose(Player player, @Nullable Pose pose) {
        // A null pose is passed through unchanged.
        player.setForcedPose(pose);
    }

    @Override
    public SoundType soundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // The position- and entity-aware overload lets a block vary its sound by context rather
        // than per state alone.
        return state.getSoundType(level, pos, entity);
    }

    @Override
    public float friction(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // Uses the same context-aware form as soundType.
        return state.getFriction(level, pos, entity);
    }
}
