// Start example: the host's part for the mod's FloatingCounter mixin, which the stand-in cannot apply.
package com.beldelin.jaydensparkour.example;

import com.beldelin.jaydensparkour.mixin.FloatingCounter;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** A player's connection implementing {@link FloatingCounter} as Mixin's generated accessor would: it writes the private field. */
public class FloatingCounterConnection extends ServerGamePacketListenerImpl implements FloatingCounter {
    public FloatingCounterConnection(ServerPlayer player) {
        super(player);
    }

    @Override
    public void jaydensParkour$setAboveGroundTickCount(int ticks) {
        try {
            Field field = ServerGamePacketListenerImpl.class.getDeclaredField("aboveGroundTickCount");
            field.setAccessible(true);
            field.setInt(this, ticks);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
