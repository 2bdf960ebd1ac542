// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Box size of an entity in one pose, and where its eyes sit above its feet. */
public record EntityDimensions(float width, float height, float eyeHeight) {
    /** The box standing with its feet centred on the point. */
    public AABB makeBoundingBox(double x, double y, double z) {
        double r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }

    public AABB makeBoundingBox(Vec3 feet) {
        return makeBoundingBox(feet.x, feet.y, feet.z);
    }
}
