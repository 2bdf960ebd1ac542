// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    /** Host-readable: the listeners to run on each resource reload, in order. */
    public final List<ResourceManagerReloadListener> registered = new ArrayList<>();

    public void registerReloadListener(ResourceManagerReloadListener listener) {
        registered.add(listener);
    }
}
