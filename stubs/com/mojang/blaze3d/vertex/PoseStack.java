// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** A stack of model transforms, each a position matrix and the normal matrix that goes with it. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = stack.peek();
        stack.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("popPose with nothing pushed");
        stack.pop();
    }

    public Pose last() {
        return stack.peek();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        stack.peek().pose().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose top = stack.peek();
        top.pose().scale(x, y, z);
        // Normals scale by the inverse; a uniform scale leaves them alone.
        if (x != y || y != z) top.normal().scale(1f / x, 1f / y, 1f / z);
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
