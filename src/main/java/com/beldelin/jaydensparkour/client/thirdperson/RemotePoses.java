package com.beldelin.jaydensparkour.client.thirdperson;

import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Other players' parkour poses, as relayed by the server. */
public final class RemotePoses {

    private RemotePoses() {}

    private record Entry(ThirdPersonPose pose, int ticksLeft) {}

    private static final Map<UUID, Entry> POSES = new HashMap<>();
    /**
     * Ticks an entry lives without a resend. This is twice the sender's 20-tick heartbeat, so one
     * lost resend does not drop a held pose.
     */
    private static final int ENTRY_LIFETIME = 40;

    public static void accept(UUID player, ThirdPersonPose pose) {
        // NONE is kept as a missing entry, which of() already reports as NONE.
        if (pose == ThirdPersonPose.NONE) {
            POSES.remove(player);
            return;
        }
        POSES.put(player, new Entry(pose, ENTRY_LIFETIME));
    }

    public static ThirdPersonPose of(UUID player) {
        Entry entry = POSES.get(player);
        return entry == null ? ThirdPersonPose.NONE : entry.pose();
    }

    /**
     * Decay every entry. Poses that keep being re-sent stay alive; one that stops arriving ages out
     * instead of freezing in a pose forever.
     */
    public static void tick() {
        // Removing at 0 before decrementing means a fresh entry lasts 40 ticks and is gone on the
        // 41st, so a resend 40 ticks after the last one arrives in time.
        POSES.entrySet().removeIf(entry -> entry.getValue().ticksLeft() <= 0);
        POSES.replaceAll((id, entry) -> new Entry(entry.pose(), entry.ticksLeft() - 1));
    }

    public static void clear() {
        POSES.clear();
    }
}
