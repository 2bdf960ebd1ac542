/*
 * Sends the local player's pose to the server as one byte through PoseCodec; read decodes it back,
 * giving NONE for an unknown byte, and handle passes it with the sending player to the server pose
 * relay.
 */
package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.server.TraversalPoseRelay;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: the local player's detected traversal {@link ThirdPersonPose}, handed to
 * {@link TraversalPoseRelay}. */
public record TraversalPosePayload(ThirdPersonPose pose) implements ParkourPacket {
    public static final ParkourMessage<TraversalPosePayload> MESSAGE = new ParkourMessage<>(
            "traversal_pose", TraversalPosePayload.class, TraversalPosePayload::read);

    @Override public ParkourMessage<TraversalPosePayload> message() { return MESSAGE; }

    @Override public void write(FriendlyByteBuf buf) { PoseCodec.write(buf, pose); }
    public static TraversalPosePayload read(FriendlyByteBuf buf) { return new TraversalPosePayload(PoseCodec.read(buf)); }

    /**
     * PoseCodec maps unknown bytes to NONE, so the pose here is not null and needs no check.
     */
    public static void handle(TraversalPosePayload p, ServerPlayer player) {
        TraversalPoseRelay.update(player, p.pose());
    }
}
