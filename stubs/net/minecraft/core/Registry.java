// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Entries by id, in registration order; one id and one value each. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        synchronized (registry) {
            if (registry.byId.containsKey(id) || registry.idOf.containsKey(value)) {
                throw new IllegalStateException("Already registered in " + registry.key.location() + ": " + id);
            }
            registry.byId.put(id, value);
            registry.idOf.put(value, id);
        }
        return value;
    }

    @Nullable
    public T get(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        return byId.get(id);
    }

    /** The id of a registered value, or null for one never registered here. */
    @Nullable
    public ResourceLocation getKey(T value) {
        BuiltInRegistries.bootstrap();
        return idOf.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return get(id) != null;
    }

    public Set<ResourceLocation> keySet() {
        BuiltInRegistries.bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }
}
