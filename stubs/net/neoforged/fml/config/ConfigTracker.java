// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Host-side: keeps every registered config and loads the SERVER ones when a world opens. */
public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {}

    void track(ModConfig config) {
        configs.add(config);
    }

    /** Loads each SERVER config from <world>/serverconfig/<modid>-server.toml (written back with defaults filled). */
    public void loadServerConfigs(Path worldDir) {
        for (ModConfig config : configs) {
            if (config.getType() == ModConfig.Type.SERVER) {
                config.getSpec().load(worldDir.resolve("serverconfig").resolve(config.getFileName()));
            }
        }
    }

    /** When the world closes: the SERVER configs count as not loaded again. */
    public void unloadServerConfigs() {
        for (ModConfig config : configs) {
            if (config.getType() == ModConfig.Type.SERVER) {
                config.getSpec().unload();
            }
        }
    }
}
