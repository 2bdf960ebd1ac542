// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Holds a mod's id and mod bus; registerConfig wraps each spec in a ModConfig, whose constructor
 * hands it to ConfigTracker.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, this));
    }

    /** Host-only: registers an @EventBusSubscriber class on its bus when it applies to dist. */
    public void registerSubscriber(Class<?> type, Dist dist) {
        EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
        if (sub != null && Arrays.asList(sub.value()).contains(dist)) {
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
    }
}
