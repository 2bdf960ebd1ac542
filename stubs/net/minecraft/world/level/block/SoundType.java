// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/** The sounds a block makes underfoot and when struck. */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvents.STONE_STEP, SoundEvents.STONE_HIT);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, SoundEvents.WOOD_STEP, SoundEvents.WOOD_HIT);
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F, SoundEvents.GRAVEL_STEP, SoundEvents.GRAVEL_HIT);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, SoundEvents.GRASS_STEP, SoundEvents.GRASS_HIT);
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, SoundEvents.GLASS_STEP, SoundEvents.GLASS_HIT);
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F, SoundEvents.WOOL_STEP, SoundEvents.WOOL_HIT);
    public static final SoundType LADDER = new SoundType(1.0F, 1.0F, SoundEvents.LADDER_STEP, SoundEvents.LADDER_HIT);
    public static final SoundType SCAFFOLDING = new SoundType(1.0F, 1.0F, SoundEvents.SCAFFOLDING_STEP, SoundEvents.SCAFFOLDING_HIT);
    public static final SoundType CHAIN = new SoundType(1.0F, 1.0F, SoundEvents.CHAIN_STEP, SoundEvents.CHAIN_HIT);
    public static final SoundType SLIME_BLOCK = new SoundType(1.0F, 1.0F, SoundEvents.SLIME_BLOCK_STEP, SoundEvents.SLIME_BLOCK_HIT);

    private final float volume;
    private final float pitch;
    private final SoundEvent stepSound;
    private final SoundEvent hitSound;

    /**
     * Only step and hit sounds are kept; Minecraft's SoundType also carries break, place and fall
     * sounds, which have no getters here.
     */
    public SoundType(float volume, float pitch, SoundEvent stepSound, SoundEvent hitSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.stepSound = stepSound;
        this.hitSound = hitSound;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getStepSound() {
        return stepSound;
    }

    public SoundEvent getHitSound() {
        return hitSound;
    }
}
