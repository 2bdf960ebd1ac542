// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

/** The client's own player, steered by {@link #input}. */
public class LocalPlayer extends AbstractClientPlayer {
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** Takes this tick's input as steering and sneak (the host fills and posts it first), then moves. */
    @Override
    public void tick() {
        xxa = input.leftImpulse;
        zza = input.forwardImpulse;
        setShiftKeyDown(input.shiftKeyDown);
        super.tick();
    }
}
