// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of a registry. The stand-in keeps each tag's members here: the stand-in's Blocks
 * declares them with {@link #add}, and {@code BlockState.is(TagKey)} asks {@link #contains}.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Host control: puts values in this tag. */
    @SafeVarargs
    public final TagKey<T> add(T... values) {
        Set<Object> members = MEMBERS.computeIfAbsent(this, tag -> ConcurrentHashMap.newKeySet());
        for (T value : values) members.add(value);
        return this;
    }

    public boolean contains(T value) {
        BuiltInRegistries.bootstrap();
        Set<Object> members = MEMBERS.get(this);
        return members != null && members.contains(value);
    }
}
