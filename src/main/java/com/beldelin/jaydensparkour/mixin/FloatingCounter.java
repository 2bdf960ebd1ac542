package com.beldelin.jaydensparkour.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Setter for {@code ServerGamePacketListenerImpl.aboveGroundTickCount}, the counter behind the
 * vanilla floating kick.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public interface FloatingCounter {

    /**
     * The mixin generates this setter on the listener. Writing 0 restarts the count toward the
     * floating kick.
     */
    @Accessor("aboveGroundTickCount")
    void jaydensParkour$setAboveGroundTickCount(int ticks);
}
