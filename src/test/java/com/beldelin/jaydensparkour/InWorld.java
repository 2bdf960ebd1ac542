package com.beldelin.jaydensparkour;

import com.beldelin.jaydensparkour.example.StartExample;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Base of the tests that play in a world: the mod started by the example, a fresh world per test. */
public abstract class InWorld {
    @TempDir
    protected Path gameDir;
    protected final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void openWorld() {
        StartExample.openWorld(gameDir);
    }

    @AfterEach
    void closeWorld() {
        if (mc.player != null) mc.closeWorld();
        // A frame drawn part-way into a tick leaves its partial tick behind.
        mc.partialTick = 0f;
        for (KeyMapping key : keys()) {
            key.setDown(false);
            while (key.consumeClick()) {}
        }
    }

    protected List<KeyMapping> keys() {
        return List.of(mc.options.keyUp, mc.options.keyDown, mc.options.keyLeft, mc.options.keyRight,
                mc.options.keyJump, mc.options.keyShift);
    }

    protected LocalPlayer player() {
        return mc.player;
    }

    protected ServerLevel serverLevel() {
        return mc.getSingleplayerServer().overworld();
    }

    /** The local player's twin on the integrated server. */
    protected ServerPlayer twin() {
        return mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
    }

    protected void place(Block block, int x, int y, int z) {
        serverLevel().setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) mc.runTick();
    }
}
