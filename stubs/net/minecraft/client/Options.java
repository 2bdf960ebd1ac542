// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUp = key("key.forward", GLFW.GLFW_KEY_W);
    public final KeyMapping keyLeft = key("key.left", GLFW.GLFW_KEY_A);
    public final KeyMapping keyDown = key("key.back", GLFW.GLFW_KEY_S);
    public final KeyMapping keyRight = key("key.right", GLFW.GLFW_KEY_D);
    public final KeyMapping keyJump = key("key.jump", GLFW.GLFW_KEY_SPACE);
    /**
     * A plain key here, whereas in Minecraft sneak is a ToggleKeyMapping that can latch down when
     * toggle crouch is on.
     */
    public final KeyMapping keyShift = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    public final KeyMapping keyAttack = mouse("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT);
    public final KeyMapping keyUse = mouse("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT);
    public final KeyMapping keyPickItem = mouse("key.pickItem", GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
    public boolean hideGui;

    private static KeyMapping key(String name, int code) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, "key.categories.movement");
    }

    private static KeyMapping mouse(String name, int button) {
        return new KeyMapping(name, InputConstants.Type.MOUSE, button, "key.categories.gameplay");
    }
}
