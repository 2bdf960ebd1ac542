// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

/** Another player in the client's level: the server places it, and its tick glides it there. */
public class RemotePlayer extends AbstractClientPlayer {
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private int lerpSteps;

    public RemotePlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** Where the server says the player is; the next {@code steps} ticks close the gap evenly. */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        lerpX = x;
        lerpY = y;
        lerpZ = z;
        lerpSteps = Math.max(1, steps);
        setYRot(yRot);
        setXRot(xRot);
    }

    @Override
    public void tick() {
        setOldPosAndRot();
        if (lerpSteps > 0) {
            setPos(getX() + (lerpX - getX()) / lerpSteps, getY() + (lerpY - getY()) / lerpSteps,
                    getZ() + (lerpZ - getZ()) / lerpSteps);
            lerpSteps--;
        }
        updatePlayerPose();
    }
}
