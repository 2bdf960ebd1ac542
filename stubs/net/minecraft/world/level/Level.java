// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Block states by position (air elsewhere) and a game clock. */
public abstract class Level implements LevelReader {
    private final Map<BlockPos, BlockState> blocks;
    private final boolean isClientSide;
    private long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
        this.blocks = new HashMap<>();
    }

    /** Host-only: a client's copy of {@code synced}, seeing its blocks as the game's chunk sync would. */
    protected Level(boolean isClientSide, Level synced) {
        this.isClientSide = isClientSide;
        this.blocks = synced.blocks;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract List<? extends Player> players();

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any position never set gives plain air at every height, where Minecraft gives void air
        // outside the build height.
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** Host control (the game's own setter): places a state; air clears the position. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Always returns true and sends no block updates, unlike Minecraft, which returns false
        // when the position is outside the build height or already holds that state.
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.immutable(), state);
        }
        return true;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** Plays nothing here; the client level records it. */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
    }

    /** Shows nothing here; the client level records it. */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** The states of every block the box overlaps. */
    public Stream<BlockState> getBlockStates(AABB box) {
        // A box ending on a whole number stops short of that cell: x from 0 to 1 gives ceil(1) - 1
        // = 0, so only cell 0, where Minecraft also visits cell 1.
        return cells(box).map(this::getBlockState);
    }

    /** Whether no block's collision box overlaps the box. */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // The entity is ignored and only block shapes count, unlike Minecraft, which also tests
        // entity collisions and the world border.
        return cells(box).noneMatch(pos -> getBlockState(pos).getCollisionShape(this, pos).toAabbs().stream()
                .anyMatch(part -> part.move(pos).intersects(box)));
    }

    private static Stream<BlockPos> cells(AABB box) {
        int x0 = Mth.floor(box.minX), y0 = Mth.floor(box.minY), z0 = Mth.floor(box.minZ);
        int x1 = Math.max(x0, (int) Math.ceil(box.maxX) - 1);
        int y1 = Math.max(y0, (int) Math.ceil(box.maxY) - 1);
        int z1 = Math.max(z0, (int) Math.ceil(box.maxZ) - 1);
        Stream.Builder<BlockPos> out = Stream.builder();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) out.add(new BlockPos(x, y, z));
        return out.build();
    }

    /** Walks the ray cell by cell and returns the first shape face it meets, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] o = {from.x, from.y, from.z};
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        int[] step = new int[3];
        double[] delta = new double[3];
        double[] next = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(d[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE
                    : delta[i] * (step[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i]);
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = getBlockState(pos);
            BlockHitResult hit = nearer(from, clip(context.getBlockShape(state, this, pos), from, to, pos),
                    clip(context.getFluidShape(state, this, pos), from, to, pos));
            if (hit != null) return hit;
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1) break;
            cell[axis] += step[axis];
            next[axis] += delta[axis];
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }

    @Nullable
    private static BlockHitResult clip(VoxelShape shape, Vec3 from, Vec3 to, BlockPos pos) {
        return shape.isEmpty() ? null : shape.clip(from, to, pos);
    }

    @Nullable
    private static BlockHitResult nearer(Vec3 from, @Nullable BlockHitResult a, @Nullable BlockHitResult b) {
        if (a == null) return b;
        if (b == null) return a;
        return a.getLocation().distanceToSqr(from) <= b.getLocation().distanceToSqr(from) ? a : b;
    }
}
