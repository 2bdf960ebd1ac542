/*
 * Drives the /parkour client commands through the command handler and checks their messages, what
 * they change and what the game does afterwards. The ignore commands and the climbable key edit a
 * block list that is saved to a JSON file in the config folder, and ledge catches are then checked
 * against that list. The debug command turns on a HUD overlay, read back from the strings drawn in
 * one frame. The dash command and the move switches read and write the world's server config,
 * which is checked by closing and reopening the world.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.config.IgnoredBlocks;
import com.beldelin.jaydensparkour.config.IgnoredBlocksTest;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.example.StartExample;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /parkour client commands, the climbable key, the debug overlay and the move switches. */
class ParkourCommandsTest extends InWorld {
    /**
     * Collects every success and failure message the commands send, which said and refused read
     * back.
     */
    private final CommandSourceStack source = new CommandSourceStack();

    // The ignore list is read once a game and the overlay flag outlives a world: each test starts
    // from its own config folder with the overlay off.
    @BeforeEach
    @AfterEach
    void freshIgnoreList() {
        IgnoredBlocksTest.unload();
        // Toggle flips the flag, so it is only called when the overlay is on, which leaves it off
        // either way.
        if (ParkourDebugOverlay.isShowing()) ParkourDebugOverlay.toggle();
    }

    @Override
    protected List<KeyMapping> keys() {
        // Copies the inherited list before adding, so the climbable toggle key is pressed along
        // with the base keys without changing the parent's list.
        List<KeyMapping> keys = new ArrayList<>(super.keys());
        keys.add(ClimbableToggle.KEY);
        return keys;
    }

    /**
     * The command's own result: the assertions expect 1 when it took effect and 0 when it refused.
     */
    private int run(String line) throws CommandSyntaxException {
        return ClientCommandHandler.runCommand(line, source);
    }

    private String said() {
        // The newest success message; this throws if the command has sent none.
        return source.successes.get(source.successes.size() - 1).getString();
    }

    private String refused() {
        return source.failures.get(source.failures.size() - 1).getString();
    }

    private static List<String> ignored() {
        return IgnoredBlocks.all().stream().map(Object::toString).toList();
    }

    /** Stands on stone facing south (+z), eyes level with ice three blocks ahead. */
    private void faceIce() {
        place(Blocks.STONE, 0, 63, 0);
        place(Blocks.ICE, 0, 65, 3);
        player().setPos(0.5, 64, 0.5);
        player().setYRot(0);
        player().setXRot(0);
    }

    /** Falls past the top of a stone wall just ahead; whether the ledge catches the player. */
    private boolean caughtBesideWall() {
        // A stone column at z 1 from y 60 to 67 whose top is passed by a player falling from y
        // 67.5 at 0.3 per tick.
        for (int y = 60; y <= 67; y++) place(Blocks.STONE, 0, y, 1);
        player().setPos(0.5, 67.5, 0.5);
        player().setYRot(0);
        player().setDeltaMovement(0, -0.3, 0);
        tick(4);
        // After 4 ticks of falling, a running move means the ledge caught the player.
        return TraversalController.get().isActive();
    }

    /** One frame's HUD: the strings drawn through the GUI event. */
    private List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(320);
        mc.gui.render(graphics);
        // Only the text of each drawn string is kept, in draw order.
        return graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    @Test
    void ignoreCommandsKeepTheListInTheConfigFileAndIgnoredWallsAreNotGripped() throws Exception {
        assertEquals(1, run("/parkour ignore add minecraft:stone"));
        assertEquals("Now ignoring minecraft:stone", said());
        run("/parkour ignore list");
        Component list = source.successes.get(source.successes.size() - 1);
        // The list shows the black concrete entry first, which the test never added, followed by
        // the new stone entry.
        assertEquals("Ignored blocks (2):\n  [x] minecraft:black_concrete\n  [x] minecraft:stone", list.getString());
        // The third sibling of the list message is the stone entry's clickable mark, and clicking
        // it runs the remove command.
        ClickEvent remove = list.getSiblings().get(2).getStyle().clickEvent();
        assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/parkour ignore remove minecraft:stone"), remove);
        Path file = FMLPaths.CONFIGDIR.get().resolve("jaydens_parkour-ignored-blocks.json");
        assertTrue(Files.readString(file).contains("\"minecraft:stone\""));
        // Unloading forces the list to be read again from the file, which shows that the add was
        // saved.
        IgnoredBlocksTest.unload();
        assertEquals(List.of("minecraft:black_concrete", "minecraft:stone"), ignored());
        assertTrue(ClientCommandHandler.getDispatcher().suggest("parkour ignore add blue", source).join()
                .getList().stream().anyMatch(s -> s.getText().equals("minecraft:blue_ice")));

        // With no block named, the command toggles the block the player is looking at, here the
        // ice.
        faceIce();
        assertEquals(1, run("/parkour ignore"));
        assertEquals("block.minecraft.ice: no longer climbable", said());
        assertTrue(ignored().contains("minecraft:ice"));
        run("/parkour ignore");
        assertEquals("block.minecraft.ice: climbable again", said());
        assertFalse(ignored().contains("minecraft:ice"));

        // Each refusal returns 0 with its own message and leaves the list as it was, as checked
        // below.
        assertEquals(0, run("/parkour ignore add minecraft:no_such_block"));
        assertEquals("No such block: minecraft:no_such_block", refused());
        assertEquals(0, run("/parkour ignore add minecraft:stone"));
        assertEquals("minecraft:stone is already ignored", refused());
        assertEquals(0, run("/parkour ignore remove minecraft:dirt"));
        assertEquals("minecraft:dirt was not being ignored", refused());
        // Turning north faces away from the ice and the wall, so there is no block to take.
        player().setYRot(180);
        assertEquals(0, run("/parkour ignore add"));
        assertEquals("Look at a block, or name one: /parkour ignore add <block>", refused());
        assertEquals(List.of("minecraft:black_concrete", "minecraft:stone"), ignored());

        // While stone is ignored the stone wall is not gripped; once the click event's command
        // removes it, the same fall is caught.
        assertFalse(caughtBesideWall());
        assertEquals(1, run(remove.value()));
        assertEquals("No longer ignoring minecraft:stone", said());
        assertTrue(caughtBesideWall());
    }

    @Test
    void climbableKeyTogglesTheLookedAtBlockAndSaysSoOnTheActionBar() {
        faceIce();
        ClimbableToggle.KEY.setDown(true);
        tick(1);
        assertTrue(ignored().contains("minecraft:ice"));
        // The key reports on the action bar, not in chat; the newest entry is the one read.
        assertEquals("block.minecraft.ice: no longer climbable", player().actionBar.get(player().actionBar.size() - 1).getString());
        // Releasing and pressing again counts as a second press, which undoes the first.
        ClimbableToggle.KEY.setDown(false);
        ClimbableToggle.KEY.setDown(true);
        tick(1);
        assertFalse(ignored().contains("minecraft:ice"));
        assertEquals("block.minecraft.ice: climbable again", player().actionBar.get(player().actionBar.size() - 1).getString());
    }

    @Test
    void debugCommandTogglesTheOverlayTheGuiEventDraws() throws Exception {
        faceIce();
        place(Blocks.STONE, 0, 64, 1);
        place(Blocks.STONE, 0, 65, 1);
        // With the overlay off nothing is drawn, because the wall and ice alone add no HUD text.
        assertEquals(List.of(), hud());
        run("/parkour debug");
        assertEquals("Debug overlay on", said());
        // Label and value pairs in draw order; the ledge line reads the wall just ahead, topped at
        // y 65.
        assertEquals(List.of("move", "-", "momentum", "tier 0  x1.00", "speed", "0.000 blocks/tick",
                "wall", "runs 0 of 3 this chain", "dash", "spent, 4.0 blocks", "ledge", "y 65, normal, climbable",
                "wall", "none alongside", "enabled", "ledge wall slide slidecatch landing dash tictac momentum sharpfall"), hud());
        // Hiding the GUI, and then opening the vanilla debug screen, each draws nothing while the
        // flag stays on.
        mc.options.hideGui = true;
        List<String> hidden = hud();
        mc.options.hideGui = false;
        assertEquals(List.of(), hidden);
        mc.getDebugOverlay().toggleOverlay();
        hidden = hud();
        mc.getDebugOverlay().toggleOverlay();
        assertEquals(List.of(), hidden);
        run("/parkour debug");
        assertEquals("Debug overlay off", said());
        assertEquals(List.of(), hud());
    }

    @Test
    void dashCommandShowsTheDistanceAndSetsAndSavesItOnlyOnTheHostsOwnWorld() throws Exception {
        run("/parkour dash");
        assertEquals("Dash distance is 4.0 blocks", said());
        // An argument of 9 fails in parsing as a syntax exception rather than as a refusal with a
        // message.
        assertThrows(CommandSyntaxException.class, () -> run("/parkour dash 9"));
        IntegratedServer server = mc.getSingleplayerServer();
        // Without a singleplayer server the client is not the host; the finally block puts the
        // server back even if the command throws.
        mc.setSingleplayerServer(null);
        int remote;
        try {
            remote = run("/parkour dash 2");
        } finally {
            mc.setSingleplayerServer(server);
        }
        assertEquals(0, remote);
        assertTrue(refused().startsWith("Only the host can change this."));
        // The refused change left the distance at 4.0.
        assertEquals(4.0, ParkourConfig.dashDistance());

        assertEquals(1, run("/parkour dash 6.5"));
        assertEquals("Dash distance set to 6.5 blocks", said());
        // High in the air at y 80, away from the blocks that would stop a dash early.
        player().setPos(0.5, 80, 0.5);
        // A move left on when an earlier test closed its world leaves the 4-tick cooldown behind.
        tick(4);
        DashCharge.grant();
        mc.options.keyJump.setDown(true);
        double start = player().getZ();
        tick(1);
        while (TraversalController.get().isActive()) tick(1);
        // The dash moves the player exactly the new distance along z, the way they face.
        assertEquals(6.5, player().getZ() - start, 1e-9);

        // Reopening the world reloads its server config, so the new value must come back from the
        // saved file.
        mc.closeWorld();
        StartExample.openWorld(gameDir);
        assertEquals(6.5, ParkourConfig.dashDistance());
        assertTrue(Files.readString(gameDir.resolve("saves/world/serverconfig/jaydens_parkour-server.toml"))
                .contains("dashDistance = 6.5"));
    }

    @Test
    void aMoveSwitchedOffInTheWorldsConfigStaysOffAndEveryMoveIsOnBeforeTheConfigLoads() throws Exception {
        // With the world closed the config is not loaded, and every switch reads as on and the
        // dash as 4.0.
        mc.closeWorld();
        for (ModConfigSpec.BooleanValue move : List.of(ParkourConfig.LEDGE_GRAB, ParkourConfig.WALL_RUN,
                ParkourConfig.GROUND_SLIDE, ParkourConfig.SLIDE_CATCH, ParkourConfig.TIMED_LANDING, ParkourConfig.DASH,
                ParkourConfig.TIC_TAC, ParkourConfig.MOMENTUM, ParkourConfig.SHARPER_FALL)) {
            assertTrue(ParkourConfig.enabled(move));
        }
        assertEquals(4.0, ParkourConfig.dashDistance());
        // The world's config file now names only ledgeGrab, set to false, before the world opens.
        Files.writeString(gameDir.resolve("saves/world/serverconfig/jaydens_parkour-server.toml"), "[moves]\nledgeGrab = false\n");
        StartExample.openWorld(gameDir);

        assertFalse(caughtBesideWall());
        run("/parkour debug");
        List<String> drawn = hud();
        // The last two HUD strings are the enabled label and its list, which now lacks "ledge".
        assertEquals("enabled", drawn.get(drawn.size() - 2));
        assertEquals("wall slide slidecatch landing dash tictac momentum sharpfall", drawn.get(drawn.size() - 1));
        // Setting the value in memory is enough for the next fall to be caught.
        ParkourConfig.LEDGE_GRAB.set(true);
        assertTrue(caughtBesideWall());
    }
}
