// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Names an animatable's model, texture and animation files. Models are read from the class path
 * (Bedrock geometry: minecraft:geometry[0].bones[] with name, parent, rotation in degrees).
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    /**
     * Baked models are cached per GeoModel instance and never reloaded, unlike GeckoLib's shared
     * cache, which is rebuilt on resource reload.
     */
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();
    private BakedGeoModel current;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.entityCutoutNoCull(texture);
    }

    /** Called after the controllers on every animation pass. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** The model at this location, loaded once; it becomes the one getBone reads. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        current = baked.computeIfAbsent(location, GeoModel::load);
        return current;
    }

    public Optional<GeoBone> getBone(String name) {
        return current == null ? Optional.empty() : Optional.ofNullable(current.bones().get(name));
    }

    /** The animation pass: reset the bones, run every controller, then setCustomAnimations. */
    @SuppressWarnings("unchecked")
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        getBakedModel(getModelResource(animatable)).bones().values().forEach(GeoBone::resetPose);
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache()
                .getManagerForId(instanceId).getAnimationControllers().values()) {
            ((AnimationController<T>) controller).process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static BakedGeoModel load(ResourceLocation location) {
        String file = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("Missing model " + file);
        }
        JsonArray bonesJson;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            bonesJson = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        for (JsonElement element : bonesJson) {
            JsonObject json = element.getAsJsonObject();
            JsonArray rotation = json.getAsJsonArray("rotation");
            // Only the z rotation of each bone is read; cubes, pivots and the x and y rotations in
            // the file are ignored, unlike GeckoLib's full bake of the geometry.
            float rotZ = rotation == null ? 0f : (float) Math.toRadians(rotation.get(2).getAsFloat());
            String name = json.get("name").getAsString();
            bones.put(name, new GeoBone(name, rotZ));
        }
        List<GeoBone> roots = new ArrayList<>();
        for (JsonElement element : bonesJson) {
            JsonObject json = element.getAsJsonObject();
            GeoBone bone = bones.get(json.get("name").getAsString());
            GeoBone parent = json.has("parent") ? bones.get(json.get("parent").getAsString()) : null;
            (parent == null ? roots : parent.getChildBones()).add(bone);
        }
        return new BakedGeoModel(roots, bones);
    }
}
