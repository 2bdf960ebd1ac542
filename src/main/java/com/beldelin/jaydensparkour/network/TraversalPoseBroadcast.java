/*
 * Tells a client which pose another player is in: write puts the UUID first and the pose byte
 * second through PoseCodec, read takes them back in that order, and handle passes the pair to
 * RemotePoses.
 */
package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.client.thirdperson.RemotePoses;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

/** Server → client: a player's detected {@link ThirdPersonPose}. An unrecognised pose value decodes as
 * {@link ThirdPersonPose#NONE} — see {@link PoseCodec}. */
public record TraversalPoseBroadcast(UUID player, ThirdPersonPose pose) implements ParkourPacket {
    public static final ParkourMessage<TraversalPoseBroadcast> MESSAGE = new ParkourMessage<>(
            "traversal_pose_sync", TraversalPoseBroadcast.class, TraversalPoseBroadcast::read);

    @Override public ParkourMessage<TraversalPoseBroadcast> message() { return MESSAGE; }

    /**
     * The UUID goes before the pose because read depends on this order, and the pose takes one
     * byte.
     */
    @Override public void write(FriendlyByteBuf buf) { buf.writeUUID(player); PoseCodec.write(buf, pose); }
    public static TraversalPoseBroadcast read(FriendlyByteBuf buf) {
        return new TraversalPoseBroadcast(buf.readUUID(), PoseCodec.read(buf));
    }

    public static void handle(TraversalPoseBroadcast p) {
        RemotePoses.accept(p.player(), p.pose());
    }
}
