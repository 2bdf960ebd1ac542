// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

/** A bone of a loaded model: its name, its z rotation (radians) and its children. */
public class GeoBone {
    private final String name;
    private final float initialRotZ;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotZ;

    public GeoBone(String name, float initialRotZ) {
        this.name = name;
        this.initialRotZ = initialRotZ;
        this.rotZ = initialRotZ;
    }

    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }

    /** Back to the pose the model file gives, before each animation pass. */
    public void resetPose() {
        rotZ = initialRotZ;
    }
}
