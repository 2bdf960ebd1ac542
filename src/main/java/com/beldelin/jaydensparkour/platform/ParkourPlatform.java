package com.beldelin.jaydensparkour.platform;

import com.beldelin.jaydensparkour.network.ParkourPacket;

import java.nio.file.Path;
import java.util.ServiceLoader;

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

/**
 * Everything the shared mod needs from the running platform, bridged per loader.
 */
public interface ParkourPlatform {

    ParkourPlatform INSTANCE = load();

    Path configDir();

    void sendToServer(ParkourPacket packet);

    void sendToPlayer(ServerPlayer player, ParkourPacket packet);

    void sendToPlayersTracking(Entity entity, ParkourPacket packet);

    CreativeModeTab.Builder creativeTabBuilder();

    /**
     * Forces a player's pose.
     *
     * @param pose the pose to force, or {@code null} to release the forced pose
     */
    void setForcedPose(Player player, @Nullable Pose pose);

    /**
     * Slipperiness of {@code state} as the loader reports it.
     *
     * @param entity what is treading {@code state}, or {@code null}
     */
    float friction(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity);

    /**
     * Effective sound for {@code state} as the loader reports it.
     *
     * @param entity what trod the block, or {@code null}
     */
    SoundType soundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity);

    private static ParkourPlatform load() {
        return ServiceLoader.load(ParkourPlatform.class, ParkourPlatform.class.getClassLoader())
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(
                        "No ParkourPlatform implementation: the loader project is missing its "
                                + "META-INF/services entry"));
    }
}
