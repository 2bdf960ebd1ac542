// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Map;

/** A loaded model: its root bones, and every bone by name. */
public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bones) {
}
