/*
 * Checks that opening a world loads the mod as NeoForge would, with all its registrations in
 * place. It also checks that a per-world server config written beforehand is read, and that the
 * keys it leaves out are written back with their defaults.
 */
package com.beldelin.jaydensparkour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.client.ClimbableToggle;
import com.beldelin.jaydensparkour.client.thirdperson.anim.BodyAnimations;
import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.example.StartExample;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started as NeoForge starts it. */
class StartTest {
    @TempDir
    Path gameDir;

    @Test
    void startRegistersContentPayloadsKeyAnimationsAndLoadsTheWorldsServerConfig() throws Exception {
        // The server config lives inside the world's save, so it is written under gameDir before
        // openWorld reads it.
        Path config = gameDir.resolve("saves/world/serverconfig/jaydens_parkour-server.toml");
        Files.createDirectories(config.getParent());
        // Only dashDistance is given; its 6.0 is checked at 593, and the missing keys come back
        // with defaults, checked at 594.
        Files.writeString(config, "[tuning]\ndashDistance = 6.0\n");
        StartExample.openWorld(gameDir);
        try {
            // Each of the five course blocks must have a block item that wraps the very same
            // registered block.
            for (String id : List.of("course_start", "route_marker", "course_checkpoint", "course_end", "reset_zone")) {
                assertNotNull(BuiltInRegistries.BLOCK.get(Ids.mod(id)), id);
                BlockItem item = (BlockItem) BuiltInRegistries.ITEM.get(Ids.mod(id));
                assertEquals(BuiltInRegistries.BLOCK.get(Ids.mod(id)), item.getBlock());
            }
            assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(Ids.mod("course_tools")));
            // The count is exact, so adding or removing a payload means changing this number.
            assertEquals(9, PayloadRegistrar.registered().size());
            // KEYS holds only what the load registered, so the climbable toggle must be the one
            // and only key mapping.
            assertEquals(List.of(ClimbableToggle.KEY), StartExample.KEYS);
            for (ThirdPersonPose pose : ThirdPersonPose.values()) {
                // NONE is the only pose with no animation; every other pose must have one.
                assertEquals(pose != ThirdPersonPose.NONE, BodyAnimations.of(pose) != null, pose.name());
            }
            assertTrue(ParkourConfig.SPEC.isLoaded());
            assertEquals(6.0, ParkourConfig.dashDistance());
            assertTrue(Files.readString(config).contains("ledgeGrab = true"));
        } finally {
            // Closed in finally so a failed check does not leave a world open for later tests.
            Minecraft.getInstance().closeWorld();
        }
    }
}
