// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A block's shape as a list of boxes in the block's own 0..1 space. */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    /** The first face of this shape, placed at pos, that the segment crosses; null when it misses. */
    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 ray = to.subtract(from);
        if (ray.lengthSqr() < 1.0E-14) return null;
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB local : boxes) {
            AABB box = local.move(pos);
            var hit = box.clip(from, to);
            if (hit.isEmpty()) continue;
            Vec3 at = hit.get();
            double dist = at.distanceToSqr(from);
            if (dist < bestDist) {
                bestDist = dist;
                boolean inside = box.contains(from);
                // From inside, the face is the one looking back along the ray.
                Direction side = inside ? Direction.getNearest(-ray.x, -ray.y, -ray.z) : face(box, at, ray);
                best = new BlockHitResult(at, side, pos, inside);
            }
        }
        return best;
    }

    /** The face, facing against the ray, that a point on the box's surface lies closest to. */
    private static Direction face(AABB b, Vec3 p, Vec3 ray) {
        double[] gaps = {p.y - b.minY, b.maxY - p.y, p.z - b.minZ, b.maxZ - p.z, p.x - b.minX, b.maxX - p.x};
        Direction best = null;
        for (Direction d : Direction.values()) {
            boolean facesRay = d.getStepX() * ray.x + d.getStepY() * ray.y + d.getStepZ() * ray.z < 0;
            if (facesRay && (best == null || Math.abs(gaps[d.ordinal()]) < Math.abs(gaps[best.ordinal()]))) best = d;
        }
        return best;
    }
}
