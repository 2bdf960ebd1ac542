package com.beldelin.jaydensparkour.course.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Shared base of the course blocks: no collision, no occlusion, no loot, unbreakable, immovable
 * by pistons and rendered invisible, so the player runs straight through them.
 */
public abstract class InvisibleMarkerBlock extends Block {

    protected InvisibleMarkerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Intangible, non-occluding, unbreakable and unpushable marker properties. */
    public static BlockBehaviour.Properties markerProperties() {
        // Hardness -1 makes the block unbreakable by mining, and resistance 3,600,000 makes it
        // withstand explosions. PushReaction.BLOCK keeps pistons from moving it.
        return BlockBehaviour.Properties.of()
            .noCollission()
            .noOcclusion()
            .noLootTable()
            .strength(-1.0F, 3_600_000.0F)
            .pushReaction(PushReaction.BLOCK);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        // There are no properties to serialise, so the codec always yields this block instance.
        return MapCodec.unit(this);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No model is drawn, so the marker is invisible in the world.
        return RenderShape.INVISIBLE;
    }
}
