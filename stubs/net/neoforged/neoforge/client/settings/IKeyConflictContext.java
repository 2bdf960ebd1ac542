// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.client.settings;

/** Where a key mapping is active. */
public interface IKeyConflictContext {
}
