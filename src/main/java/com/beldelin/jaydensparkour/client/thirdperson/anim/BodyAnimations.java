package com.beldelin.jaydensparkour.client.thirdperson.anim;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The parsed animations, keyed by the pose that plays them.
 *
 * A {@link ThirdPersonPose} is matched to the animation in
 * {@code third_person_body.json} named after the lower-cased enum constant.
 */
public final class BodyAnimations {
    private BodyAnimations() {}

    private static final ResourceLocation FILE = Ids.mod("animations/third_person_body.json");

    /** Replaced wholesale on reload. */
    private static Map<ThirdPersonPose, BodyAnimation> byPose = new EnumMap<>(ThirdPersonPose.class);

    /** Null for any pose the file does not carry. */
    @Nullable
    public static BodyAnimation of(ThirdPersonPose pose) {
        return byPose.get(pose);
    }

    /** The name this pose wears in the file. */
    public static String nameOf(ThirdPersonPose pose) {
        // Locale.ROOT keeps the lower-casing independent of the system language, so a name never
        // changes with the user's locale.
        return pose.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Reads the file and rebuilds the table. A missing or malformed file is logged and
     * the previously loaded table kept, so one typo does not strand every body mid-vault.
     */
    public static void load(ResourceManager resources) {
        try (BufferedReader reader = resources.openAsReader(FILE)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, BodyAnimation> parsed = BodyAnimationParser.parse(root);

            Map<ThirdPersonPose, BodyAnimation> loaded = new EnumMap<>(ThirdPersonPose.class);
            // Names in the file that match no pose are ignored without a warning.
            for (ThirdPersonPose pose : ThirdPersonPose.values()) {
                BodyAnimation animation = parsed.get(nameOf(pose));
                if (animation != null) {
                    loaded.put(pose, animation);
                } else if (pose != ThirdPersonPose.NONE) {
                    JaydensParkour.LOGGER.warn(
                            "No third-person animation named '{}'; that move will fall back to vanilla",
                            nameOf(pose));
                }
            }
            // Swapped in only after the whole file has parsed; any exception above leaves the old
            // table in place.
            byPose = loaded;
        } catch (IOException | RuntimeException e) {
            JaydensParkour.LOGGER.error("Could not load {}; keeping the animations already loaded", FILE, e);
        }
    }
}
