/*
 * Turns the `animations` object of an already-parsed JSON tree into a name-to-animation map.
 * `parse` makes two passes. The first builds every plain entry through `animation`, which reads
 * length, loop flag and keyframes and hands each key to `frame`; mirror entries are only recorded.
 * The second pass resolves each recorded mirror against the first pass's results. Any structural
 * problem stops the whole parse with a `JsonParseException` that names the entry and field at
 * fault.
 */
package com.beldelin.jaydensparkour.client.thirdperson.anim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the shared {@code animations} section of {@code third_person_body.json}.
 *
 * Kept pure — it takes an already-parsed {@link JsonObject} and touches no game class.
 * Loading the file off the resource manager is a separate concern
 * ({@link BodyAnimations}).
 */
public final class BodyAnimationParser {
    private BodyAnimationParser() {}

    /**
     * Every animation in the file, mirrors resolved. A mirrored entry is its source
     * with left and right swapped; a mirror may only name a non-mirrored animation.
     */
    public static Map<String, BodyAnimation> parse(JsonObject root) {
        // Throws if `animations` is absent or not an object, so a file without that section fails
        // instead of yielding an empty map.
        JsonObject animations = object(root, "animations");

        // Insertion-ordered maps, but mirrors are added only in the second pass. The result lists
        // plain animations in file order, followed by mirrors in file order.
        Map<String, BodyAnimation> parsed = new LinkedHashMap<>();
        Map<String, String> mirrors = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
            String name = entry.getKey();
            JsonObject body = asObject(entry.getValue(), name);
            if (body.has("mirror_of")) {
                mirrors.put(name, body.get("mirror_of").getAsString());
            } else {
                parsed.put(name, animation(body, name));
            }
        }

        for (Map.Entry<String, String> mirror : mirrors.entrySet()) {
            // A name that is itself a mirror is no source, whichever order the two come in.
            BodyAnimation source = mirrors.containsKey(mirror.getValue()) ? null : parsed.get(mirror.getValue());
            // A mirror whose source was itself a mirror is rejected even if it could be resolved.
            // A source that is missing entirely is rejected the same way.
            if (source == null) {
                throw new JsonParseException(mirror.getKey() + " mirrors '" + mirror.getValue()
                        + "', which is not an animation in this file (a mirror of a mirror is not allowed)");
            }
            // The mirror shares the source's length, loop flag, key times and linear flags; only
            // each frame is flipped.
            parsed.put(mirror.getKey(), source.mirrored());
        }
        return parsed;
    }

    private static BodyAnimation animation(JsonObject json, String name) {
        float length = required(json, "length", name).getAsFloat();
        if (length <= 0f)
            throw new JsonParseException(name + " has a length of " + length + "; an animation with no length is a pose");
        // Without `loop`, or with it false, the animation plays once and then holds its final
        // frame.
        boolean loop = json.has("loop") && json.get("loop").getAsBoolean();

        BodyAnimation.Builder builder = loop ? BodyAnimation.looping(length) : BodyAnimation.once(length);
        JsonArray keys = required(json, "keys", name).getAsJsonArray();
        // Keys may appear in any time order, because `build` sorts them by time.
        if (keys.isEmpty()) throw new JsonParseException(name + " has no keyframes");
        for (JsonElement element : keys) {
            JsonObject key = asObject(element, name + " keyframe");
            float time = required(key, "time", name + " keyframe").getAsFloat();
            BodyFrame frame = frame(key, name);
            if (key.has("linear") && key.get("linear").getAsBoolean()) {
                builder.linearKey(time, frame);
            } else {
                builder.key(time, frame);
            }
        }
        return builder.build();
    }

    private static BodyFrame frame(JsonObject key, String name) {
        BodyFrame.Builder builder = BodyFrame.builder();
        // Order matters here: `arms` and `legs` set both sides first, then the per-limb fields
        // replace single sides. For example, `arms` [10,5,0] plus `left_arm` [30,0,0] gives a
        // right arm of (10,5,0) and a left arm of (30,0,0).
        if (key.has("arms")) {
            float[] armValues = triple(key.get("arms"), name + ".arms");
            builder.arms(armValues[0], armValues[1], armValues[2]);
        }
        if (key.has("legs")) {
            float[] legValues = triple(key.get("legs"), name + ".legs");
            builder.legs(legValues[0], legValues[1], legValues[2]);
        }
        joint(key, "head", name, (x, y, z) -> builder.head(x, y, z));
        joint(key, "body", name, (x, y, z) -> builder.body(x, y, z));
        joint(key, "right_arm", name, (x, y, z) -> builder.rightArm(x, y, z));
        joint(key, "left_arm", name, (x, y, z) -> builder.leftArm(x, y, z));
        joint(key, "right_leg", name, (x, y, z) -> builder.rightLeg(x, y, z));
        joint(key, "left_leg", name, (x, y, z) -> builder.leftLeg(x, y, z));
        // A key without `lift` gets zero lift, not the previous key's value. Sampling will
        // therefore blend toward the ground.
        if (key.has("lift")) builder.lift(key.get("lift").getAsFloat());
        return builder.build();
    }

    private static void joint(JsonObject key, String field, String name, JointSetter setter) {
        if (!key.has(field)) return;
        float[] values = triple(key.get(field), name + "." + field);
        setter.set(values[0], values[1], values[2]);
    }

    private static float[] triple(JsonElement element, String where) {
        // Rejects anything that is not an array of exactly three elements. Elements that are not
        // numbers fail later, in `getAsFloat`.
        if (!element.isJsonArray() || element.getAsJsonArray().size() != 3) {
            throw new JsonParseException(where + " must be three numbers: [pitch, yaw, roll]");
        }
        JsonArray array = element.getAsJsonArray();
        return new float[] {
                array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()
        };
    }

    private static JsonObject object(JsonObject parent, String field) {
        return asObject(required(parent, field, "the file"), field);
    }

    private static JsonObject asObject(JsonElement element, String where) {
        if (!element.isJsonObject()) throw new JsonParseException(where + " must be an object");
        return element.getAsJsonObject();
    }

    private static JsonElement required(JsonObject json, String field, String where) {
        JsonElement element = json.get(field);
        if (element == null) throw new JsonParseException(where + " is missing '" + field + "'");
        return element;
    }

    /** The animation names the file defines. */
    public static List<String> namesIn(JsonObject root) {
        // Lists mirror names as well as plain ones, in file order, without validating any entry.
        return new ArrayList<>(object(root, "animations").keySet());
    }

    private interface JointSetter {
        void set(float x, float y, float z);
    }
}
