// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays, and the block sounds behind the stand-in's sound types. */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    /**
     * A direct holder with no registry entry behind it, unlike Minecraft, whose holder here is a
     * registered reference.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(sound("item.armor.equip_leather"));
    public static final Holder<SoundEvent> TRIDENT_RIPTIDE_1 = Holder.direct(sound("item.trident.riptide_1"));
    public static final SoundEvent PLAYER_ATTACK_STRONG = sound("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = sound("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_ATTACK_WEAK = sound("entity.player.attack.weak");
    public static final SoundEvent PLAYER_BIG_FALL = sound("entity.player.big_fall");
    public static final SoundEvent PLAYER_SMALL_FALL = sound("entity.player.small_fall");

    public static final SoundEvent STONE_STEP = sound("block.stone.step");
    public static final SoundEvent STONE_HIT = sound("block.stone.hit");
    public static final SoundEvent WOOD_STEP = sound("block.wood.step");
    public static final SoundEvent WOOD_HIT = sound("block.wood.hit");
    public static final SoundEvent GRAVEL_STEP = sound("block.gravel.step");
    public static final SoundEvent GRAVEL_HIT = sound("block.gravel.hit");
    public static final SoundEvent GRASS_STEP = sound("block.grass.step");
    public static final SoundEvent GRASS_HIT = sound("block.grass.hit");
    public static final SoundEvent GLASS_STEP = sound("block.glass.step");
    public static final SoundEvent GLASS_HIT = sound("block.glass.hit");
    public static final SoundEvent WOOL_STEP = sound("block.wool.step");
    public static final SoundEvent WOOL_HIT = sound("block.wool.hit");
    public static final SoundEvent LADDER_STEP = sound("block.ladder.step");
    public static final SoundEvent LADDER_HIT = sound("block.ladder.hit");
    public static final SoundEvent SCAFFOLDING_STEP = sound("block.scaffolding.step");
    public static final SoundEvent SCAFFOLDING_HIT = sound("block.scaffolding.hit");
    public static final SoundEvent CHAIN_STEP = sound("block.chain.step");
    public static final SoundEvent CHAIN_HIT = sound("block.chain.hit");
    public static final SoundEvent SLIME_BLOCK_STEP = sound("block.slime_block.step");
    public static final SoundEvent SLIME_BLOCK_HIT = sound("block.slime_block.hit");

    private SoundEvents() {}

    private static SoundEvent sound(String id) {
        // Builds the event but does not register it, unlike Minecraft, which adds each vanilla
        // sound to the sound-event registry.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id));
    }
}
