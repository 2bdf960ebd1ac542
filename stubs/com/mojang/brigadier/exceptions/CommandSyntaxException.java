// Stand-in for Brigadier: only what Jayden's Parkour calls.
package com.mojang.brigadier.exceptions;

/** A command line that does not parse. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
