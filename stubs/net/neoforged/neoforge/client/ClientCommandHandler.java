// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client's own commands: a fresh dispatcher, filled through RegisterClientCommandsEvent, each time the client joins a world. */
public final class ClientCommandHandler {
    private static CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private ClientCommandHandler() {}

    /** Host-only: the client joined a world. */
    public static void init() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    public static CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Host-only: a line typed in chat or run by a click event (leading '/' optional), run as the local player from source. */
    public static int runCommand(String line, CommandSourceStack source) throws CommandSyntaxException {
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
    }
}
