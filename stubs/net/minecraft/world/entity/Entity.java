// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Position, motion, look and pose of something in a level. {@link #tick} moves it by its velocity
 * through the level's blocks, then applies gravity and drag unless it has no gravity; nothing more.
 */
public abstract class Entity {
    private static final double GRAVITY = 0.08;
    private static final double DRAG = 0.98;
    /** Boxes are shrunk by this before collision tests, so touching a face is not overlapping it. */
    private static final double SKIN = 1.0E-7;

    private final Level level;
    private final UUID uuid;
    protected final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    /** Position at the start of the tick. */
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public float fallDistance;
    private boolean noGravity;
    private boolean sprinting;
    private boolean swimming;
    private boolean shiftKeyDown;
    @Nullable
    private Entity vehicle;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        this.dimensions = getDimensions(pose);
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    /** Moves there with no in-between: the old position follows. */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
    }

    /** Degrees; 0 faces south (+z), 90 west. */
    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Degrees; positive looks down. */
    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Unit vector of the look. */
    public Vec3 getLookAngle() {
        double yaw = yRot * Mth.DEG_TO_RAD;
        double pitch = xRot * Mth.DEG_TO_RAD;
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The horizontal direction the look is nearest. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Pose getPose() {
        return pose;
    }

    /** Changes the pose and with it the box and eye height. */
    public void setPose(Pose pose) {
        this.pose = pose;
        this.dimensions = getDimensions(pose);
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    public abstract EntityDimensions getDimensions(Pose pose);

    public AABB getBoundingBox() {
        return bb;
    }

    public float getEyeHeight() {
        return dimensions.eyeHeight();
    }

    public float getEyeHeight(Pose pose) {
        return getDimensions(pose).eyeHeight();
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public boolean isInWater() {
        return touches(Blocks.WATER);
    }

    public boolean isInLava() {
        return touches(Blocks.LAVA);
    }

    private boolean touches(Block block) {
        return level.getBlockStates(bb.deflate(0.001)).anyMatch(state -> state.is(block));
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    /** The first block the look meets within range, seen from the eyes at that point of the tick. */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 eye = new Vec3(Mth.lerp(partialTick, xo, x), Mth.lerp(partialTick, yo, y) + getEyeHeight(),
                Mth.lerp(partialTick, zo, z));
        return level.clip(new ClipContext(eye, eye.add(getLookAngle().scale(range)), ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    /** One tick: move by the velocity, then gravity and drag unless gravity is off. */
    public void tick() {
        setOldPosAndRot();
        move(MoverType.SELF, deltaMovement);
        if (!noGravity) {
            Vec3 v = deltaMovement;
            deltaMovement = new Vec3(v.x * DRAG, (v.y - GRAVITY) * DRAG, v.z * DRAG);
        }
    }

    /**
     * Moves by the vector as far as the blocks allow (up or down first, then x, then z). A blocked axis
     * loses its velocity; stopping on a block below sets on-ground and clears the fall distance, and
     * falling adds to it.
     */
    public void move(MoverType type, Vec3 d) {
        AABB box = bb;
        double dy = collide(box, 1, d.y);
        box = box.move(0, dy, 0);
        double dx = collide(box, 0, d.x);
        box = box.move(dx, 0, 0);
        double dz = collide(box, 2, d.z);
        setPos(x + dx, y + dy, z + dz);
        horizontalCollision = dx != d.x || dz != d.z;
        verticalCollision = dy != d.y;
        onGround = verticalCollision && d.y < 0;
        Vec3 v = deltaMovement;
        deltaMovement = new Vec3(dx != d.x ? 0 : v.x, verticalCollision ? 0 : v.y, dz != d.z ? 0 : v.z);
        if (onGround) {
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    /** A move of {@code dy} reported with its on-ground: landing after a fall causes fall damage and ends the fall; going down adds to it. */
    protected void checkFallDamage(double dy, boolean onGround) {
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0f);
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    /** Lands after falling {@code distance} blocks; true when it hurt. */
    public boolean causeFallDamage(float distance, float multiplier) {
        return false;
    }

    /** How far the box gets along one axis (0 x, 1 y, 2 z); blocks fill whole cells, so it stops on a cell face. */
    private double collide(AABB box, int axis, double d) {
        if (d == 0 || free(shift(box, axis, d))) return d;
        double edge = d > 0 ? (axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ)
                : (axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ);
        double sign = Math.signum(d);
        double allowed = 0;
        // Each cell face on the way, nearest first; the last free one before a blocked one is the stop.
        for (double face = d > 0 ? Math.floor(edge) + 1 : Math.ceil(edge) - 1;
                Math.abs(face - edge) < Math.abs(d); face += sign) {
            if (!free(shift(box, axis, face - edge))) break;
            allowed = face - edge;
        }
        return allowed;
    }

    private static AABB shift(AABB box, int axis, double t) {
        return box.move(axis == 0 ? t : 0, axis == 1 ? t : 0, axis == 2 ? t : 0);
    }

    private boolean free(AABB box) {
        return level.noCollision(this, box.deflate(SKIN));
    }
}
