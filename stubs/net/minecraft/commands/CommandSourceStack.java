// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

/** A command's source; records the feedback it is sent. */
public class CommandSourceStack {
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        successes.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }
}
