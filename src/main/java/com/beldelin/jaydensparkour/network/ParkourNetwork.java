package com.beldelin.jaydensparkour.network;

import com.beldelin.jaydensparkour.course.Course;
import com.beldelin.jaydensparkour.course.CourseData;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;
import com.beldelin.jaydensparkour.traversal.ParkourCue;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** The whole parkour wire: every {@link ParkourMessage} with its handler, declared to a loader's
 * {@link PayloadSink}, plus the send helpers. */
public final class ParkourNetwork {
    private ParkourNetwork() {}

    /** The packet protocol version. */
    public static final String PROTOCOL = "1";

    /** A loader's server↔client channel that carries the parkour packet set. */
    public interface PayloadSink {

        /** Routes {@code message} from the client to {@code handler} on the server. */
        <T extends ParkourPacket> void toServer(ParkourMessage<T> message, BiConsumer<T, ServerPlayer> handler);

        /** Routes {@code message} from the server to {@code handler} on the client. */
        <T extends ParkourPacket> void toClient(ParkourMessage<T> message, Consumer<T> handler);
    }

    /** Declares the parkour wire to the loader's {@link PayloadSink}: each message with its handler, one
     * line each. */
    public static void register(PayloadSink sink) {
        // Every message needs its own name, because PacketWire keys payload types by name.
        // Server-bound handlers also get the sending ServerPlayer; client-bound handlers get only
        // the packet.
        sink.toServer(BracedLandingPayload.MESSAGE, BracedLandingPayload::handle);
        sink.toServer(SlidePosePayload.MESSAGE, SlidePosePayload::handle);
        sink.toServer(TraversalPosePayload.MESSAGE, TraversalPosePayload::handle);
        sink.toServer(ParkourCuePayload.MESSAGE, ParkourCuePayload::handle);
        sink.toClient(TraversalPoseBroadcast.MESSAGE, TraversalPoseBroadcast::handle);
        sink.toClient(ParkourCueBroadcast.MESSAGE, ParkourCueBroadcast::handle);
        sink.toClient(CourseSyncPayload.MESSAGE, CourseSyncPayload::handle);
        sink.toClient(CourseProgressPayload.MESSAGE, CourseProgressPayload::handle);
        sink.toClient(CourseFinishedPayload.MESSAGE, CourseFinishedPayload::handle);
    }

    /** Pushes all course blueprints to a player, flattening each course to parallel position/type
     * lists. */
    public static void sendCourses(ServerPlayer player, CourseData data) {
        // Each node adds one position and one type at the same index, so both lists always hold
        // the node count.
        List<CourseSyncPayload.CourseWire> wires = new ArrayList<>();
        for (Course course : data.courses()) {
            List<BlockPos> positions = new ArrayList<>();
            List<Integer> types = new ArrayList<>();
            for (Course.Node node : course.nodes()) {
                positions.add(node.pos());
                // The ordinal is sent, and the client maps it back through
                // CourseSyncPayload.typeOf, which turns an unknown number into MARKER.
                types.add(node.type().ordinal());
            }
            wires.add(new CourseSyncPayload.CourseWire(course.id(), positions, types));
        }
        // With no courses, a payload is still sent, carrying an empty list.
        ParkourPlatform.INSTANCE.sendToPlayer(player, new CourseSyncPayload(wires));
    }

    public static void sendCourseProgress(ServerPlayer player, CourseProgressPayload payload) {
        ParkourPlatform.INSTANCE.sendToPlayer(player, payload);
    }

    public static void sendCourseFinished(ServerPlayer player, int ticks, int previousBest, boolean newBest) {
        ParkourPlatform.INSTANCE.sendToPlayer(player, new CourseFinishedPayload(ticks, previousBest, newBest));
    }

    /** Tells the server whether the player's braced landing was perfect. */
    public static void sendBracedLanding(boolean perfect) {
        // None of the server-bound payloads carry a player. The server handler gets the sender as
        // its ServerPlayer argument.
        ParkourPlatform.INSTANCE.sendToServer(new BracedLandingPayload(perfect));
    }

    /** Tells the server the player's sliding state. */
    public static void sendSlidePose(boolean sliding) {
        ParkourPlatform.INSTANCE.sendToServer(new SlidePosePayload(sliding));
    }

    /** Tells the server the local player's detected {@link ThirdPersonPose}. */
    public static void sendTraversalPose(ThirdPersonPose pose) {
        ParkourPlatform.INSTANCE.sendToServer(new TraversalPosePayload(pose));
    }

    /** Tells the server the local player ran a parkour move; the server relays it to other clients. */
    public static void sendCue(ParkourCue cue, BlockPos surface) {
        // The cue must not be null, because the payload writer calls ordinal() on it.
        ParkourPlatform.INSTANCE.sendToServer(new ParkourCuePayload(cue, surface));
    }
}
