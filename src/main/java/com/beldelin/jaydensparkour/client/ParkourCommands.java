/*
 * Builds a Brigadier command tree rooted at "parkour" that edits the set of ignored blocks,
 * toggles the debug overlay, and reads or sets the dash distance. Each leaf leads to a small
 * handler. The handler reports through the supplied Feedback and returns Command.SINGLE_SUCCESS
 * after a success, or 0 after a failure sent through fail. Subcommands that take a block either
 * read the "block" id argument or, when none is given, fall back through withLookedAt to the block
 * the local player is looking at. Because the tree is generic over the source type S, the same
 * builder can be registered with any dispatcher whose source matches the Feedback given to root.
 */
package com.beldelin.jaydensparkour.client;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.beldelin.jaydensparkour.config.IgnoredBlocks;
import com.beldelin.jaydensparkour.config.ParkourConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Builds the {@code /parkour} command tree. The builder is generic over its command source, and
 * results are reported through a {@link Feedback}.
 */
public final class ParkourCommands {

    /**
     * Holds only static members and is never instantiated.
     */
    private ParkourCommands() {}

    /** Sends the result back to wherever the command came from. */
    public interface Feedback<S> {
        /**
         * Called just before a handler returns Command.SINGLE_SUCCESS; text sent through succeed
         * arrives already styled gray.
         */
        void success(S source, Component message);
        /**
         * Called just before a handler returns 0; text sent through fail arrives already styled
         * red.
         */
        void failure(S source, Component message);
    }

    /**
     * A bare "ignore" toggles the looked-at block. "add", "remove" and its alias "delete" act on
     * the looked-at block when nothing follows, or on a named block id when one does. A bare
     * "dash" reports the distance, and "dash <blocks>" sets it. Brigadier rejects numbers outside
     * 1 to 8 before setDashDistance runs.
     */
    public static <S> LiteralArgumentBuilder<S> root(Feedback<S> feedback) {
        return LiteralArgumentBuilder.<S>literal("parkour")
                .then(LiteralArgumentBuilder.<S>literal("ignore")
                        .executes(c -> toggleLookedAt(c, feedback))
                        .then(LiteralArgumentBuilder.<S>literal("add")
                                .executes(c -> withLookedAt(c, feedback, ParkourCommands::add))
                                .then(ParkourCommands.<S>blockArgument().executes(c -> add(c, feedback, blockOf(c)))))
                        .then(LiteralArgumentBuilder.<S>literal("remove")
                                .executes(c -> withLookedAt(c, feedback, ParkourCommands::remove))
                                .then(ParkourCommands.<S>blockArgument().executes(c -> remove(c, feedback, blockOf(c)))))
                        .then(LiteralArgumentBuilder.<S>literal("delete")
                                .executes(c -> withLookedAt(c, feedback, ParkourCommands::remove))
                                .then(ParkourCommands.<S>blockArgument().executes(c -> remove(c, feedback, blockOf(c)))))
                        .then(LiteralArgumentBuilder.<S>literal("list")
                                .executes(c -> list(c, feedback))))
                .then(LiteralArgumentBuilder.<S>literal("debug")
                        .executes(c -> toggleDebug(c, feedback)))
                .then(LiteralArgumentBuilder.<S>literal("dash")
                        .executes(c -> showDashDistance(c, feedback))
                        .then(RequiredArgumentBuilder.<S, Double>argument("blocks",
                                        DoubleArgumentType.doubleArg(1, 8))
                                .executes(c -> setDashDistance(c, feedback,
                                        DoubleArgumentType.getDouble(c, "blocks")))));
    }

    /**
     * Rounds to one decimal with half-up rounding, so a stored 3.25 is shown as 3.3.
     */
    private static <S> int showDashDistance(CommandContext<S> c, Feedback<S> feedback) {
        return succeed(c, feedback, String.format("Dash distance is %.1f blocks",
                ParkourConfig.dashDistance()));
    }

    private static <S> int setDashDistance(CommandContext<S> c, Feedback<S> feedback, double blocks) {
        // Refuses unless this client is hosting an integrated server, and points everyone else at
        // the server config file.
        if (!Minecraft.getInstance().hasSingleplayerServer()) {
            return fail(c, feedback, "Only the host can change this. On a server, edit "
                    + "dashDistance in the world's serverconfig folder.");
        }
        // The value is set before save so that what gets saved is the new number.
        ParkourConfig.DASH_DISTANCE.set(blocks);
        ParkourConfig.DASH_DISTANCE.save();
        return succeed(c, feedback, String.format("Dash distance set to %.1f blocks", blocks));
    }

    private static <S> int toggleDebug(CommandContext<S> c, Feedback<S> feedback) {
        // toggle returns the state after flipping, so the reply names what the overlay is now, not
        // what it was.
        boolean showing = ParkourDebugOverlay.toggle();
        return succeed(c, feedback, showing ? "Debug overlay on" : "Debug overlay off");
    }

    /**
     * Parses any namespaced id. The suggestions list every registered block key but do not limit
     * what is accepted, which is why add checks isRealBlock itself.
     */
    private static <S> RequiredArgumentBuilder<S, ResourceLocation> blockArgument() {
        return RequiredArgumentBuilder.<S, ResourceLocation>argument("block", ResourceLocationArgument.id())
                .suggests((c, b) -> SharedSuggestionProvider.suggestResource(
                        BuiltInRegistries.BLOCK.keySet(), b));
    }

    /**
     * The name "block" must match the one declared in blockArgument, or getArgument throws.
     */
    private static ResourceLocation blockOf(CommandContext<?> c) {
        return c.getArgument("block", ResourceLocation.class);
    }

    /**
     * Turns the block under the crosshair into its id and hands it to add or remove, so the
     * looked-at form and the named form share one handler. With no local player, or no block in
     * view, it fails without running the action.
     */
    private static <S> int withLookedAt(CommandContext<S> c, Feedback<S> feedback, BlockAction action) {
        var player = Minecraft.getInstance().player;
        Block block = player == null ? null : ClimbableToggle.lookedAt(player);
        if (block == null) {
            return fail(c, feedback, "Look at a block, or name one: /parkour ignore add <block>");
        }
        return action.run(c, feedback, ClimbableToggle.idOf(block));
    }

    /**
     * The type parameter is on the method rather than the interface, so the generic static methods
     * add and remove can be passed as method references for any source type.
     */
    private interface BlockAction {
        <S> int run(CommandContext<S> c, Feedback<S> feedback, ResourceLocation block);
    }

    /** Flips the block in view; the shortcut, with no block named. */
    private static <S> int toggleLookedAt(CommandContext<S> c, Feedback<S> feedback) {
        var player = Minecraft.getInstance().player;
        Block block = player == null ? null : ClimbableToggle.lookedAt(player);
        if (block == null) {
            return fail(c, feedback, "Look at a block to change whether it can be climbed");
        }
        // The returned flag is passed to describe as whether the block is now ignored, which
        // decides the reply's wording.
        boolean ignored = IgnoredBlocks.toggle(ClimbableToggle.idOf(block));
        feedback.success(c.getSource(), ClimbableToggle.describe(block, ignored));
        return Command.SINGLE_SUCCESS;
    }

    private static <S> int add(CommandContext<S> c, Feedback<S> feedback, ResourceLocation block) {
        // Unknown ids are rejected here, so a mistyped name is reported instead of being stored.
        if (!IgnoredBlocks.isRealBlock(block)) {
            return fail(c, feedback, "No such block: " + block);
        }
        // A false result means the id was already present, so a duplicate gives a failure rather
        // than a second entry.
        if (!IgnoredBlocks.add(block)) {
            return fail(c, feedback, block + " is already ignored");
        }
        return succeed(c, feedback, "Now ignoring " + block);
    }

    private static <S> int remove(CommandContext<S> c, Feedback<S> feedback, ResourceLocation block) {
        // There is no registry check here: any id, real or not, is removed if present, and an
        // absent id gives a failure.
        if (!IgnoredBlocks.remove(block)) {
            return fail(c, feedback, block + " was not being ignored");
        }
        return succeed(c, feedback, "No longer ignoring " + block);
    }

    private static <S> int list(CommandContext<S> c, Feedback<S> feedback) {
        var blocks = IgnoredBlocks.all();
        // An empty list still counts as a success, and the reply names the toggle key as the
        // player has currently bound it.
        if (blocks.isEmpty()) {
            return succeed(c, feedback, "No blocks are ignored. Look at one and press "
                    + ClimbableToggle.KEY.getTranslatedKeyMessage().getString() + " to add it.");
        }

        // Starts with a gray header that carries the count, e.g. "Ignored blocks (2):", followed
        // by one line per block.
        MutableComponent message = Component.literal("Ignored blocks (" + blocks.size() + "):")
                .withStyle(ChatFormatting.GRAY);
        for (ResourceLocation block : blocks) {
            // The full id is embedded in the command, so clicking the [x] runs the removal for
            // exactly this entry.
            String command = "/parkour ignore remove " + block;
            // A clickable [x] that runs the remove command for this block.
            message.append(Component.literal("\n  [x] ").withStyle(s -> s
                    .withColor(ChatFormatting.RED)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            Component.literal("Make " + block + " climbable again")))));
            // The id follows its [x] on the same line, in white.
            message.append(Component.literal(block.toString()).withStyle(ChatFormatting.WHITE));
        }
        feedback.success(c.getSource(), message);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Gray plain-text reply; the return value of 1 counts as one success.
     */
    private static <S> int succeed(CommandContext<S> c, Feedback<S> feedback, String message) {
        feedback.success(c.getSource(), Component.literal(message).withStyle(ChatFormatting.GRAY));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Returning 0 tells the dispatcher the command did not succeed.
     */
    private static <S> int fail(CommandContext<S> c, Feedback<S> feedback, String message) {
        feedback.failure(c.getSource(), Component.literal(message).withStyle(ChatFormatting.RED));
        return 0;
    }
}
