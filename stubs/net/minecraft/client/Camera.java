// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() {
        return position;
    }

}
