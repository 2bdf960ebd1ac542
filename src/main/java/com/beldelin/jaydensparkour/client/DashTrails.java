/*
 * Spawns cloud puffs behind players for a few ticks after a dash. Players are tracked by UUID, and
 * each tick resolves them again in the current level. start resets a player's count to 5 and tick
 * counts it down, spawning on each step. An entry is dropped when its count runs out or its player
 * can no longer be found.
 */
package com.beldelin.jaydensparkour.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class DashTrails {
    private DashTrails() {}

    private static final int TICKS = 5;
    private static final double MIN_TRAVEL = 0.08;

    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    public static void start(Player player) {
        ACTIVE.put(player.getUUID(), TICKS);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) return;

        Minecraft minecraft = Minecraft.getInstance();
        // With no level loaded the UUIDs cannot be resolved, so every trail is dropped.
        if (minecraft.level == null) {
            ACTIVE.clear();
            return;
        }

        Iterator<Map.Entry<UUID, Integer>> entries = ACTIVE.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<UUID, Integer> entry = entries.next();
            Player player = minecraft.level.getPlayerByUUID(entry.getKey());
            int remaining = entry.getValue() - 1;

            // The last step still spawns before falling through: a count of 1 becomes 0, the entry
            // is removed, then spawn runs. A start of 5 therefore gives 5 bursts, and only a
            // missing player skips the spawn.
            if (player == null || remaining <= 0) {
                entries.remove();
                if (player == null) continue;
            } else {
                entry.setValue(remaining);
            }

            spawn(player);
        }
    }

    private static void spawn(Player player) {
        Vec3 moved = player.position().subtract(player.xOld, player.yOld, player.zOld);
        Vec3 horizontal = new Vec3(moved.x, 0.0, moved.z);
        // Puffs trail opposite the last horizontal movement. Below 0.08 blocks per tick nothing
        // spawns, so normalize never receives a near-zero vector.
        if (horizontal.length() < MIN_TRAVEL) return;
        Vec3 backwards = horizontal.normalize().scale(-1.0);

        for (int i = 0; i < 4; i++) {
            double spread = (player.getRandom().nextDouble() - 0.5) * 0.5;
            player.level().addParticle(
                    ParticleTypes.CLOUD,
                    player.getX() + backwards.x * 0.45 + spread,
                    player.getY() + 0.4 + player.getRandom().nextDouble() * 0.9,
                    player.getZ() + backwards.z * 0.45 + spread,
                    backwards.x * 0.27,
                    0.0,
                    backwards.z * 0.27);
        }
    }
}
