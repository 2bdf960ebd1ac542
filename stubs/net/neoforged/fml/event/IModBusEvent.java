// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.fml.event;

/** Marks events posted on the mod bus (build it with BusBuilder.markerType(IModBusEvent.class)). */
public interface IModBusEvent {
}
