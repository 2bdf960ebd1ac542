/*
 * Binds a key, J by default. Each consumed click picks the block the player is looking at within
 * 24 blocks and flips that block's entry in IgnoredBlocks. The new state is then reported as an
 * action-bar message, red when the block is now ignored and green when it is climbable again. The
 * picking, describing and registry-id helpers are public.
 */
package com.beldelin.jaydensparkour.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.beldelin.jaydensparkour.config.IgnoredBlocks;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.lwjgl.glfw.GLFW;

public final class ClimbableToggle {
    private static final double REACH = 24.0;

    private ClimbableToggle() {}

    public static final KeyMapping KEY = new KeyMapping(
            "key.jaydens_parkour.toggle_climbable",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "key.categories.jaydens_parkour"
    );

    /**
     * Drains every queued press, so several presses buffered in one tick each toggle once, and an
     * even count leaves the block as it was.
     */
    static void tick() {
        while (KEY.consumeClick()) toggleLookedAt();
    }

    public static void toggleLookedAt() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        Block block = lookedAt(player);
        if (block == null) {
            tell(player, Component.literal("Look at a block to change whether it can be climbed")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        // toggle returns whether the block is ignored after the flip, and that value selects the
        // wording and colour of the message.
        boolean nowIgnored = IgnoredBlocks.toggle(BuiltInRegistries.BLOCK.getKey(block));
        tell(player, describe(block, nowIgnored));
    }

    @Nullable
    public static Block lookedAt(LocalPlayer player) {
        // Fluids are excluded from the pick, so a water or lava surface in the way does not stop
        // the ray from reaching a block behind it.
        HitResult hit = player.pick(REACH, 1.0f, false);
        if (hit.getType() != HitResult.Type.BLOCK) return null;
        return player.level().getBlockState(((BlockHitResult) hit).getBlockPos()).getBlock();
    }

    public static Component describe(Block block, boolean nowIgnored) {
        return Component.empty()
                .append(block.getName().copy().withStyle(ChatFormatting.WHITE))
                .append(Component.literal(nowIgnored ? ": no longer climbable" : ": climbable again")
                        .withStyle(nowIgnored ? ChatFormatting.RED : ChatFormatting.GREEN));
    }

    private static void tell(LocalPlayer player, Component message) {
        // The true flag shows the message above the hotbar rather than in chat.
        player.displayClientMessage(message, true);
    }

    public static ResourceLocation idOf(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }
}
