package com.beldelin.jaydensparkour.client.course;

import com.beldelin.jaydensparkour.course.block.ResetZoneBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

/**
 * Finds the reset-zone blocks around the local player for the builder view. Reset zones are not
 * part of the synced course catalogue, so the client looks for them in the loaded level.
 */
public final class ResetZoneScan {
	private ResetZoneScan() {}

	/** Blocks searched in every direction from the player. */
	private static final int RADIUS = 16;
	/** Ticks between scans while the builder view is on. */
	private static final int INTERVAL = 10;

	private static List<BlockPos> found = List.of();
	private static int cooldown;

	public static void tick(boolean builderView) {
		// Off: nothing is scanned, and the last result is forgotten.
		if (!builderView) {
			found = List.of();
			cooldown = 0;
			return;
		}
		if (cooldown-- > 0) return;
		cooldown = INTERVAL;

		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		List<BlockPos> zones = new ArrayList<>();
		BlockPos centre = player.blockPosition();
		for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-RADIUS, -RADIUS, -RADIUS), centre.offset(RADIUS, RADIUS, RADIUS))) {
			if (ResetZoneBlock.isResetZone(mc.level.getBlockState(pos))) {
				// betweenClosed reuses one mutable position, so each hit is copied.
				zones.add(pos.immutable());
			}
		}
		found = zones;
	}

	/** Reset zones near the player at the last scan; empty while the builder view is off. */
	public static List<BlockPos> found() {
		return found;
	}
}
