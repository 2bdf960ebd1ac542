/*
 * Checks the course display on the client. Nodes are placed through their items, and the HUD
 * timer, the run result and the outline boxes drawn in the world are read back. The timer counts
 * 20 ticks as one second. The result stays on screen for seven seconds and compares each run with
 * the best one. Builders in creative holding a node item see every node and the nearby reset zone;
 * a survival runner sees passed nodes faded, the next node pulsing and the one after it hinted.
 */
package com.beldelin.jaydensparkour.client.course;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.course.CourseNodeType;
import com.beldelin.jaydensparkour.course.CoursesTest;
import com.beldelin.jaydensparkour.course.ParkourRegistry;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The run timer and result on the HUD, the builder's outlines and the runner's guidance. */
class CourseViewTest extends InWorld {

    /** A course along x at y 64: start, marker, checkpoint and end, two blocks apart. */
    private void buildCourse() {
        // The node type at index i goes at x 2i, so the fourth node in the list ends up at x 6.
        CourseNodeType[] types = CourseNodeType.values();
        for (int i = 0; i < types.length; i++) {
            CoursesTest.use(twin(), ParkourRegistry.item(types[i]), new BlockPos(2 * i, 64, 0));
        }
    }

    /** Stands the local player at x for one tick. */
    private void standAt(double x) {
        player().setPos(x, 64, 0.5);
        tick(1);
    }

    private List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(320);
        mc.gui.render(graphics);
        return graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    /** One box drawn: the block it outlines, its colour and alpha in hundredths. */
    private record Box(BlockPos pos, int colour, int alpha) {}

    private List<Box> frame() {
        // The box list is cleared before rendering, so only this frame's boxes are read.
        LevelRenderer.LINE_BOXES.clear();
        LevelRenderer.renderLevel(mc.getTimer(), new Camera());
        return LevelRenderer.LINE_BOXES.stream().map(line -> {
            AABB box = line.box();
            // Packs float channels into 0xRRGGBB: red 1, green 0, blue 0 gives 0xFF0000.
            int colour = Math.round(line.r() * 255) << 16 | Math.round(line.g() * 255) << 8 | Math.round(line.b() * 255);
            return new Box(new BlockPos(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ)), colour,
                    Math.round(line.a() * 100));
        }).toList();
    }

    /**
     * The expected box for a node index, matching the placement in buildCourse.
     */
    private static Box node(int index, int alpha) {
        return new Box(new BlockPos(2 * index, 64, 0), CourseNodeType.values()[index].colour(), alpha);
    }

    @Test
    void hudShowsTheTimerThenTheResultForSevenSeconds() {
        buildCourse();
        standAt(0.5);
        tick(20);
        // Standing on the start begins the run; 20 more ticks show as 1.00 seconds.
        assertEquals(List.of("1.00"), hud());

        standAt(6.5); // 21 ticks after the start
        assertEquals(List.of("1.05", "Course complete \u2014 first time"), hud());
        // The result holds through the finishing tick and 139 more, then goes on the next tick,
        // 140 ticks or 7 seconds in all.
        tick(139);
        assertEquals(List.of("1.05", "Course complete \u2014 first time"), hud());
        tick(1);
        assertEquals(List.of(), hud());

        standAt(0.5);
        tick(9);
        standAt(6.5);
        // A run of 10 ticks, 0.50 seconds, beats 1.05 by 0.55.
        assertEquals(List.of("0.50", "New best, 0.55 faster"), hud());
        standAt(0.5);
        tick(29);
        standAt(6.5);
        // A run of 30 ticks is slower, so the best of 0.50 is shown instead.
        assertEquals(List.of("1.50", "Best: 0.50"), hud());
    }

    @Test
    void buildersSeeEveryNodeRunnersTheirWayOn() {
        buildCourse();
        BlockPos nearZone = new BlockPos(3, 64, 3);
        CoursesTest.use(twin(), BuiltInRegistries.ITEM.get(Ids.mod("reset_zone")), nearZone);
        // One zone is near the course and one is 30 blocks along x; only the near one shows up
        // below.
        CoursesTest.use(twin(), BuiltInRegistries.ITEM.get(Ids.mod("reset_zone")), new BlockPos(30, 64, 0));
        player().setPos(0.5, 70, 8.5);
        // Hovering above the course keeps the player off every node.
        player().setNoGravity(true);
        tick(1);
        assertEquals(List.of(), frame(), "not building, not running");

        player().setGameMode(GameType.CREATIVE);
        player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ParkourRegistry.item(CourseNodeType.END)));
        tick(1);
        // In creative with a node item in hand, every node and the near zone are drawn at alpha
        // 0.70.
        assertEquals(List.of(node(0, 70), node(1, 70), node(2, 70), node(3, 70),
                new Box(nearZone, 0xEF4444, 70)), frame());

        player().setGameMode(GameType.SURVIVAL);
        // Stepping on the start and then the marker makes the checkpoint the next node.
        standAt(0.5);
        standAt(2.5);
        List<Box> boxes = frame();
        assertEquals(List.of(node(0, 22), node(1, 22)), boxes.subList(0, 2), "passed");
        Box next = boxes.get(2);
        assertEquals(node(2, 0).pos(), next.pos());
        // The next node's alpha changes over time, so only its range is checked.
        assertTrue(next.alpha() >= 55 && next.alpha() <= 95, "pulsing: " + next.alpha());
        assertEquals(List.of(node(3, 16)), boxes.subList(3, boxes.size()), "hinted");
    }
}
