/*
 * Checks in a built world that each slide in a row scales the slide's first-tick speed by a
 * growing multiplier, widens the field of view and plays a chime for each tier step, with the tier
 * capped at three. The helpers share the client world and key state: floor lays the track, slide
 * crouches at sprint speed and then releases, fov posts a compute-FOV event from a base of 70, and
 * chimes counts the amethyst chimes heard so far. A second test turns the momentum config off and
 * expects the base speed, the base FOV and no chimes.
 */
package com.beldelin.jaydensparkour.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.config.ParkourConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

/** The momentum tier that chained moves build, here a chain of slides. */
class MomentumBankTest extends InWorld {
    /** Slides once and returns the slide's speed on its first tick. */
    private double slide() {
        // Sprinting with a forward z speed of 0.28 and a slight downward velocity sets up the case
        // in which the crouch below is expected to start a slide.
        player().setSprinting(true);
        player().setDeltaMovement(0, -0.1, 0.28);
        mc.options.keyShift.setDown(true);
        // After two ticks the z velocity is the slide's starting speed, so it is read before the
        // key is released.
        tick(2);
        double speed = player().getDeltaMovement().z;
        mc.options.keyShift.setDown(false);
        // Four more ticks after release end this slide before the caller starts the next one, and
        // the decay timing in the test counts from here.
        tick(4);
        return speed;
    }

    private long chimes() {
        // The count covers every chime recorded in the level so far, so it grows across the whole
        // test.
        return mc.level.sounds.stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_CHIME).count();
    }

    private double fov() {
        // Fires a FOV event with base 70 so that listeners can change it, and returns the value
        // left after they run.
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(0, 70, true)).getFOV();
    }

    private void floor() {
        // A stone strip under x 0 from z -2 to 119 leaves room for four slides in a row; the five
        // ticks after placing the player let it settle.
        for (int z = -2; z < 120; z++) place(Blocks.STONE, 0, 63, z);
        player().setPos(0.5, 64, 0.5);
        tick(5);
    }

    @Test
    void chainedMovesRaiseTheTierTheFovAndChimeUpToThreeAndIdleTicksDropOne() {
        floor();
        List<Double> speeds = new ArrayList<>();
        List<Double> fovs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            speeds.add(slide());
            fovs.add(fov());
        }
        List<Double> expected = new ArrayList<>();
        // Each expected speed is 0.42 times the multiplier times 0.955; for the second slide that
        // is 0.42 × 1.15 × 0.955 ≈ 0.461265.
        for (double m : new double[] {1.0, 1.15, 1.30, 1.45}) expected.add(0.42 * m * 0.955);
        for (int i = 0; i < 4; i++) assertEquals(expected.get(i), speeds.get(i), 1e-9);
        // The FOV rises by 4 per tier from 70, reaching 82 at tier three, and the fourth slide
        // stays at 82 because the tier has capped.
        assertEquals(List.of(74.0, 78.0, 82.0, 82.0), fovs);
        // Three chimes mean one per tier step and none for the capped fourth slide.
        assertEquals(3, chimes());
        assertEquals(3, MomentumBank.tier());
        // The last advance was 5 ticks ago; the 40th tick after it drops a tier.
        tick(34);
        // After 34 more ticks, 39 have passed since the last advance, so the tier still holds; the
        // next tick is the 40th and drops it to 2.
        assertEquals(3, MomentumBank.tier());
        tick(1);
        assertEquals(2, MomentumBank.tier());
    }

    @Test
    void withMomentumOffTheMultiplierStaysOne() {
        ParkourConfig.MOMENTUM.set(false);
        floor();
        slide();
        // The first slide would have raised the tier if momentum were on, but the second still
        // measures only 0.42 × 0.955, so the multiplier stayed at one.
        assertEquals(0.42 * 0.955, slide(), 1e-9);
        assertEquals(70.0, fov());
        assertEquals(0, chimes());
    }
}
