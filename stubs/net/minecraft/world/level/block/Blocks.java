// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * The vanilla blocks the mod names, and a few plain ones to build with. Full cubes collide and are
 * sturdy; the rest have nothing to collide with. Ice is slippery.
 */
public final class Blocks {
    public static final Block AIR = register("air", Properties.of().noCollission().air());
    public static final Block STONE = register("stone", Properties.of());
    public static final Block DIRT = register("dirt", Properties.of().sound(SoundType.GRAVEL));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().sound(SoundType.GRASS));
    public static final Block OAK_PLANKS = register("oak_planks", Properties.of().sound(SoundType.WOOD));
    public static final Block BLACK_CONCRETE = register("black_concrete", Properties.of());
    public static final Block ICE = register("ice", Properties.of().friction(0.98F).sound(SoundType.GLASS));
    public static final Block PACKED_ICE = register("packed_ice", Properties.of().friction(0.98F).sound(SoundType.GLASS));
    public static final Block BLUE_ICE = register("blue_ice", Properties.of().friction(0.989F).sound(SoundType.GLASS));
    public static final Block SLIME_BLOCK = register("slime_block", Properties.of().friction(0.8F).sound(SoundType.SLIME_BLOCK));
    public static final Block MAGMA_BLOCK = register("magma_block", Properties.of());
    public static final Block CACTUS = register("cactus", Properties.of().sound(SoundType.WOOL));
    /**
     * Ladder, chain, both campfires and pointed dripstone have no collision here, though each
     * collides in Minecraft; cactus above is a full cube here, where Minecraft's collision box is
     * inset.
     */
    public static final Block LADDER = register("ladder", Properties.of().noCollission().sound(SoundType.LADDER));
    public static final Block VINE = register("vine", Properties.of().noCollission().sound(SoundType.GRASS));
    public static final Block SCAFFOLDING = register("scaffolding", Properties.of().noCollission().sound(SoundType.SCAFFOLDING));
    public static final Block CHAIN = register("chain", Properties.of().noCollission().sound(SoundType.CHAIN));
    public static final Block FIRE = register("fire", Properties.of().noCollission().sound(SoundType.WOOL));
    public static final Block SOUL_FIRE = register("soul_fire", Properties.of().noCollission().sound(SoundType.WOOL));
    public static final Block CAMPFIRE = register("campfire", Properties.of().noCollission().sound(SoundType.WOOD));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", Properties.of().noCollission().sound(SoundType.WOOD));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", Properties.of().noCollission().sound(SoundType.GRASS));
    public static final Block WITHER_ROSE = register("wither_rose", Properties.of().noCollission().sound(SoundType.GRASS));
    /**
     * Falls back to the stone sound here; Minecraft gives pointed dripstone its own sound type.
     */
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", Properties.of().noCollission());
    public static final Block WATER = register("water", Properties.of().noCollission().liquid());
    public static final Block LAVA = register("lava", Properties.of().noCollission().liquid());

    static {
        BlockTags.CLIMBABLE.add(LADDER, VINE, SCAFFOLDING);
        BlockTags.FIRE.add(FIRE, SOUL_FIRE);
    }

    private Blocks() {}

    private static Block register(String id, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(properties));
    }
}
