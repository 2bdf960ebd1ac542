/*
 * Checks three layers of the pose animation: the JSON parser that builds named BodyAnimation maps,
 * sampling of looping and one-shot animations at times outside their keys, and PoseAnimator's
 * per-body cross-fading as tick() advances. The poser test first loads the animations from the
 * client's resource manager. It relies on PoseAnimator keeping state for each UUID between calls,
 * so the order of its samples and ticks matters.
 */
package com.beldelin.jaydensparkour.client.thirdperson.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** The rules under the third-person poses: parsing, sampling and cross-fading. */
class BodyAnimationRulesTest {
    /**
     * An animation entry with one key at time 0 that sets the right arm to (10, 20, 30). The
     * inputs use single quotes, which JsonParser.parseString reads leniently.
     */
    private static final String A = "'a':{'length':5,'keys':[{'time':0,'right_arm':[10,20,30]}]}";

    private static Map<String, BodyAnimation> parse(String json) {
        return BodyAnimationParser.parse(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    void theParserRefusesWhatIsNoAnimationAndResolvesMirrorsInAnyOrder() {
        // Each input must fail: no animations object, a zero length, no keys, a mirror of a mirror
        // declared in either order, and an 'arms' entry holding only two numbers.
        for (String broken : List.of("{}",
                "{'animations':{'a':{'length':0,'keys':[{'time':0}]}}}",
                "{'animations':{'a':{'length':5,'keys':[]}}}",
                "{'animations':{" + A + ",'b':{'mirror_of':'a'},'c':{'mirror_of':'b'}}}",
                "{'animations':{" + A + ",'c':{'mirror_of':'b'},'b':{'mirror_of':'a'}}}",
                "{'animations':{'a':{'length':5,'keys':[{'time':0,'arms':[1,2]}]}}}")) {
            // The offending input doubles as the failure message.
            assertThrows(JsonParseException.class, () -> parse(broken), broken);
        }
        // 'm' comes before the 'a' it mirrors, so mirrors resolve regardless of declaration order.
        BodyAnimation mirrored = parse("{'animations':{'m':{'mirror_of':'a'}," + A + "}}").get("m");
        // Mirroring puts the right arm on the left, keeping x and negating y and z: (10, 20, 30)
        // becomes (10, -20, -30).
        assertEquals(new Joint(10, -20, -30), mirrored.sample(0).leftArm());
    }

    @Test
    void aLoopWrapsBothWaysAndHoldsItsLastKeyAndAOnceHoldsItsEnd() {
        BodyFrame start = BodyFrame.builder().arms(0, 0, 0).build();
        BodyFrame end = BodyFrame.builder().arms(100, 0, 0).build();
        // A 20-tick loop with keys at 0 and 10. Time wraps modulo 20, so 25 reads as 5 and -5 as
        // 15. From 10 to 20 there is no later key, so the last key is held rather than eased back
        // to the start.
        BodyAnimation loop = BodyAnimation.looping(20).key(0, start).key(10, end).build();
        assertEquals(loop.sample(5), loop.sample(25));
        assertEquals(end, loop.sample(-5));
        assertEquals(end, loop.sample(15));
        // Tick 5 lies halfway between the keys at 0 and 10, so x is halfway from 0 to 100.
        assertEquals(50f, loop.sample(5).rightArm().x(), 1e-4);
        // A once animation clamps instead of wrapping: past its end it holds the last key, before
        // 0 it holds the first.
        BodyAnimation once = BodyAnimation.once(20).key(0, start).key(10, end).build();
        assertEquals(end, once.sample(35));
        assertEquals(start, once.sample(-3));
    }

    @Test
    void thePoserBlendsFromWhatIsOnScreenAndDropsABodyBackAtRest() {
        BodyAnimations.load(Minecraft.getInstance().getResourceManager());
        UUID body = UUID.randomUUID();
        // A body never posed before shows REST, so its first fade starts from rest.
        assertEquals(BodyFrame.REST, PoseAnimator.sample(body, ThirdPersonPose.HANGING, 0f));
        ticks(4);
        // After four ticks the sample is exactly hanging's own frame at tick 4, so the fade in is
        // over by then.
        BodyFrame hanging = PoseAnimator.sample(body, ThirdPersonPose.HANGING, 0f);
        assertEquals(BodyAnimations.of(ThirdPersonPose.HANGING).sample(4), hanging);
        // On the switch to DASHING, the first sample is still the frame on screen, so the new fade
        // starts from hanging.
        assertEquals(hanging, PoseAnimator.sample(body, ThirdPersonPose.DASHING, 0f));
        ticks(4);
        // Dashing's clock starts at the switch: four ticks later the sample is its frame at tick
        // 4.
        assertEquals(BodyAnimations.of(ThirdPersonPose.DASHING).sample(4), PoseAnimator.sample(body, ThirdPersonPose.DASHING, 0f));
        // NONE still yields a frame while the body fades back out.
        assertNotNull(PoseAnimator.sample(body, ThirdPersonPose.NONE, 0f));
        ticks(4);
        // Four ticks into NONE the body is dropped, and sample returns null.
        assertNull(PoseAnimator.sample(body, ThirdPersonPose.NONE, 0f));
        // Once dropped, the body starts over from REST like a new one.
        assertEquals(BodyFrame.REST, PoseAnimator.sample(body, ThirdPersonPose.HANGING, 0f));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) PoseAnimator.tick();
    }
}
