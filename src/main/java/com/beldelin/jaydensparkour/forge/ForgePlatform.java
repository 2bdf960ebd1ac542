/*
 * Implements the platform services the shared code asks for on Forge by passing each one straight
 * to a Forge or vanilla call. The config directory comes from FMLPaths. Client-to-server packets
 * go through ForgeClientNetworking, and server-to-client packets go over ForgeNetwork's channel,
 * either to one player or to every player tracking an entity. Block sound and friction are asked
 * of the block state together with the level, position and entity.
 */
package com.beldelin.jaydensparkour.forge;

import com.beldelin.jaydensparkour.forge.client.ForgeClientNetworking;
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
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/** Forge binding of {@link ParkourPlatform}. */
public final class ForgePlatform implements ParkourPlatform {
    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void sendToServer(ParkourPacket packet) {
        // This is handed to a separate client-side class, so the client classes it touches are
        // resolved only when this method runs.
        ForgeClientNetworking.sendToServer(packet);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, ParkourPacket packet) {
        // Only players whose connection has our channel are sent our packets.
        if (ForgeNetwork.present(player.f_8906_.f_9742_)) {
            // The PLAYER distributor is given a supplier, so the channel looks up this one
            // player's connection when it sends.
            ForgeNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

    @Override
    public void sendToPlayersTracking(Entity entity, ParkourPacket packet) {
        // Finding every player that currently tracks the entity is left to Forge's TRACKING_ENTITY
        // distributor.
        ForgeNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        return CreativeModeTab.builder();
    }

    @Override
    public void setForcedPose(Player player, @Nullable Pose pose) {
        player.setForcedPose(pose);
    }

    @Override
    public SoundType soundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return state.getSoundType(level, pos, entity);
    }

    @Override
    public float friction(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return state.getFriction(level, pos, entity);
    }
}
