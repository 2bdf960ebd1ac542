/*
 * Checks how the third-person pose of a move travels between players. A ledge hang sends the pose
 * to the server once, and a heartbeat follows after 20 ticks. A pose received from player A is
 * relayed to watchers and held for A on the client. The test then poses A on a player model,
 * blending the arms in over 4 ticks. The held pose expires after 40 ticks with no update, and a
 * repeated pose is not relayed again.
 */
package com.beldelin.jaydensparkour.client.thirdperson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.client.ClientScene;
import com.beldelin.jaydensparkour.network.TraversalPoseBroadcast;
import com.beldelin.jaydensparkour.network.TraversalPosePayload;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.util.Mth;
import org.junit.jupiter.api.Test;

/** Poses go to the server, are relayed to watchers, held there and drawn on the player model. */
class ThirdPersonPoseTest extends ClientScene {
    /**
     * A single model that each pose call fills, as a renderer's model would be.
     */
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    @Test
    void hangsAreSentWithHeartbeatsRelayedHeldPosedAndExpire() {
        grabLedge(-10);
        assertEquals(List.of(new TraversalPosePayload(ThirdPersonPose.HANGING)), sent(TraversalPosePayload.class));
        // No resend through 19 ticks; the 20th tick sends the heartbeat.
        tick(19);
        assertEquals(1, sent(TraversalPosePayload.class).size());
        tick(1);
        assertEquals(2, sent(TraversalPosePayload.class).size());

        RemotePlayer a = joinA(5.5, 64, 5.5);
        sendAs(a, new TraversalPosePayload(ThirdPersonPose.HANGING));
        assertEquals(List.of(new TraversalPoseBroadcast(a.getUUID(), ThirdPersonPose.HANGING)),
                sent(TraversalPoseBroadcast.class));
        assertEquals(ThirdPersonPose.HANGING, RemotePoses.of(a.getUUID()));

        // The file's hang starts with both arms at -170 degrees pitch; the model blends there over 4 ticks.
        float hangArms = -170 * Mth.DEG_TO_RAD;
        // Right after the pose arrives the arms have not moved; two ticks later they are partway
        // there, and after four they are within one degree.
        pose(a);
        assertEquals(0f, model.rightArm.xRot);
        tick(2);
        pose(a);
        assertTrue(model.rightArm.xRot < 0.2f * hangArms && model.rightArm.xRot > 0.8f * hangArms);
        tick(2);
        pose(a);
        assertEquals(hangArms, model.rightArm.xRot, Mth.DEG_TO_RAD);
        assertEquals(hangArms, model.leftArm.xRot, Mth.DEG_TO_RAD);
        // The sleeve copies the arm's angle exactly.
        assertEquals(model.rightArm.xRot, model.rightSleeve.xRot);

        // Counting the 4 ticks above, the pose is held for 40 ticks and cleared on the 41st.
        tick(36);
        assertEquals(ThirdPersonPose.HANGING, RemotePoses.of(a.getUUID()));
        tick(1);
        assertEquals(ThirdPersonPose.NONE, RemotePoses.of(a.getUUID()));

        sendAs(a, new TraversalPosePayload(ThirdPersonPose.NONE));
        // The repeated NONE is not relayed, so the broadcasts for A are just the hang and one
        // NONE.
        sendAs(a, new TraversalPosePayload(ThirdPersonPose.NONE));
        assertEquals(List.of(ThirdPersonPose.HANGING, ThirdPersonPose.NONE), sent(TraversalPoseBroadcast.class).stream()
                .filter(relayed -> relayed.player().equals(a.getUUID())).map(TraversalPoseBroadcast::pose).toList());
    }

    /** The host's part of the player-model hook: setupAnim, then what the mixin calls at its end. */
    private void pose(AbstractClientPlayer player) {
        // Vanilla setupAnim runs first so the poser's angles are applied over its result, not
        // overwritten by it.
        model.setupAnim(player, 0f, 0f, 0f, 0f, 0f);
        ThirdPersonPoser.apply(model, player);
    }
}
