/*
 * Draws a two-column text panel in the top-left corner of the HUD that sums up traversal state. It
 * shows the active move, momentum tier and multiplier, horizontal speed, wall-run chain depth,
 * dash charge, the nearest grabbable ledge and wall, and which moves are enabled. A single static
 * flag, flipped by toggle, gates render. render also draws nothing when there is no player, when
 * the HUD is hidden, or while the vanilla debug screen is showing. On each frame it is drawn, it
 * builds label-and-value strings fresh from the traversal state and scanners, then splits each
 * string at its first space to place the value in a second column.
 */
package com.beldelin.jaydensparkour.client;

import com.beldelin.jaydensparkour.compat.GameCompat;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.LedgeScanner;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.SurfaceGrip;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;
import com.beldelin.jaydensparkour.traversal.WallScanner;
import com.beldelin.jaydensparkour.traversal.WallSurface;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

/**
 * A text overlay showing which move is running, momentum, a ledge or wall in reach, and which
 * moves are on. It draws nothing until toggled, and stays hidden while the vanilla debug screen
 * is open.
 */
public final class ParkourDebugOverlay {

    /**
     * Pixel gap from both the left and top edges of the screen.
     */
    private static final int MARGIN = 6;
    /**
     * Vertical pixel step between successive lines.
     */
    private static final int LINE_HEIGHT = 10;
    /**
     * ARGB colour with a 0xFF alpha byte for full opacity, used for values.
     */
    private static final int TEXT_COLOUR = 0xFFE8E8E8;
    /**
     * ARGB colour used for labels, kept apart from the value colour so the two columns read
     * separately.
     */
    private static final int LABEL_COLOUR = 0xFF9AA8B8;

    private ParkourDebugOverlay() {}

    /**
     * Starts false on each launch and changes only through toggle; it is never saved.
     */
    private static boolean showing;

    /** Returns whether it is showing, so a command can say what it did. */
    public static boolean toggle() {
        showing = !showing;
        return showing;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void render(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Checked before any scanning, so the ledge and wall scans below cost nothing while the
        // panel is hidden.
        if (!showing || player == null || minecraft.options.hideGui
                || GameCompat.debugScreenShowing()) {
            return;
        }

        List<String> lines = new ArrayList<>();

        TraversalController controller = TraversalController.get();
        ThirdPersonPose pose = controller.thirdPersonPose();
        // The pose name appears only while a move is active; otherwise the value shows "-".
        lines.add("move      " + (controller.isActive() ? pose.name().toLowerCase() : "-"));

        lines.add(String.format("momentum  tier %d  x%.2f",
                MomentumBank.tier(), MomentumBank.multiplier()));
        // Length of the x/z velocity only; e.g. 0.3 east and 0.4 south reads as 0.500, and falling
        // speed is ignored.
        lines.add(String.format("speed     %.3f blocks/tick", horizontalSpeed(player)));
        lines.add("wall runs " + WallRunChain.depth() + " of " + WallRunChain.maxChain()
                + " this chain");
        lines.add(String.format("dash      %s, %.1f blocks", DashCharge.isAvailable()
                        ? "charged" : "spent", ParkourConfig.dashDistance()));

        // A null result from the scanner means no grabbable ledge is within reach this frame.
        Ledge ledge = LedgeScanner.findGrabbable(player);
        lines.add("ledge     " + (ledge == null ? "none in reach" : describeLedge(player, ledge)));

        WallSurface wall = WallScanner.find(player);
        lines.add("wall      " + (wall == null ? "none alongside"
                : (wall.onLeft() ? "left" : "right") + ", " + surfaceAt(player, wall)));

        lines.add("enabled   " + enabledMoves());

        int y = MARGIN;
        for (String line : lines) {
            // Each line is a label, then padding, then its value in a second column.
            int split = line.indexOf(' ');
            String label = line.substring(0, split);
            String value = line.substring(split).trim();

            graphics.drawString(minecraft.font, label, MARGIN, y, LABEL_COLOUR, true);
            // Values start 58 pixels to the right of the label column, whatever the label's
            // length.
            graphics.drawString(minecraft.font, value, MARGIN + 58, y, TEXT_COLOUR, true);
            y += LINE_HEIGHT;
        }
    }

    /**
     * Gives the support block's y, the lower-cased surface kind, and whether the ledge can be
     * climbed or only hung from.
     */
    private static String describeLedge(LocalPlayer player, Ledge ledge) {
        SurfaceGrip.Kind surface = SurfaceGrip.kindOf(player.level(), ledge.support());
        return String.format("y %d, %s, %s", ledge.support().getY(),
                surface.name().toLowerCase(), ledge.climbable() ? "climbable" : "hang only");
    }

    /**
     * Samples the block next to the player's own block position in the wall's direction, not a
     * point reported by the scanner.
     */
    private static String surfaceAt(LocalPlayer player, WallSurface wall) {
        return SurfaceGrip.kindOf(player.level(),
                player.blockPosition().relative(wall.toWall())).name().toLowerCase();
    }

    /** The names of the moves that are on, or "none". */
    private static String enabledMoves() {
        // Names are added in a fixed order; e.g. with only wall run and dash enabled, the result
        // is "wall dash".
        StringBuilder enabled = new StringBuilder();
        append(enabled, ParkourConfig.enabled(ParkourConfig.LEDGE_GRAB), "ledge");
        append(enabled, ParkourConfig.enabled(ParkourConfig.WALL_RUN), "wall");
        append(enabled, ParkourConfig.enabled(ParkourConfig.GROUND_SLIDE), "slide");
        append(enabled, ParkourConfig.enabled(ParkourConfig.SLIDE_CATCH), "slidecatch");
        append(enabled, ParkourConfig.enabled(ParkourConfig.TIMED_LANDING), "landing");
        append(enabled, ParkourConfig.enabled(ParkourConfig.DASH), "dash");
        append(enabled, ParkourConfig.enabled(ParkourConfig.TIC_TAC), "tictac");
        append(enabled, ParkourConfig.enabled(ParkourConfig.MOMENTUM), "momentum");
        append(enabled, ParkourConfig.enabled(ParkourConfig.SHARPER_FALL), "sharpfall");
        return enabled.isEmpty() ? "none" : enabled.toString();
    }

    /**
     * A space is added only before the second and later names, so there is never a leading or
     * trailing space.
     */
    private static void append(StringBuilder target, boolean on, String name) {
        if (on) {
            if (!target.isEmpty()) {
                target.append(' ');
            }
            target.append(name);
        }
    }

    private static double horizontalSpeed(LocalPlayer player) {
        var motion = player.getDeltaMovement();
        return Math.sqrt(motion.x * motion.x + motion.z * motion.z);
    }
}
