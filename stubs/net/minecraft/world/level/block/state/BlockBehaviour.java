// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** What a block is made of: a full cube that collides, or nothing to collide with. */
public abstract class BlockBehaviour {
    private final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public float getFriction() {
        return properties.friction;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        boolean liquid;
        float friction = 0.6F;
        SoundType soundType = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        // The stand-in draws, mines, drops, blows up and pushes nothing, so these four change nothing.
        public Properties noOcclusion() {
            return this;
        }

        public Properties noLootTable() {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties pushReaction(PushReaction pushReaction) {
            return this;
        }

        public Properties friction(float friction) {
            this.friction = friction;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        private Properties properties() {
            return ((BlockBehaviour) owner).properties;
        }

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            return tag.contains(owner);
        }

        public boolean isAir() {
            return properties().isAir;
        }

        public boolean liquid() {
            return properties().liquid;
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            // Every block collides as a full cube or not at all here, whereas in Minecraft each
            // block supplies its own collision shape, such as a thin slab for a ladder.
            return properties().hasCollision ? Shapes.block() : Shapes.empty();
        }

        /** The outline a look selects: the whole cell for anything but air and liquids. */
        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            // Fire, plants and other small blocks still outline the whole cell here, whereas
            // Minecraft gives them smaller outline shapes.
            return isAir() || liquid() ? Shapes.empty() : Shapes.block();
        }

        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
            return !getCollisionShape(level, pos).isEmpty();
        }

        /** Every face of a colliding (full) block is sturdy. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            return isCollisionShapeFullBlock(level, pos);
        }

        public float getFriction(LevelReader level, BlockPos pos, @Nullable Entity entity) {
            return owner.getFriction();
        }

        public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) {
            return properties().soundType;
        }
    }
}
