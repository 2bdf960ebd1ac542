package com.beldelin.jaydensparkour.compat;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * {@link SavedData} written and loaded through plain NBT, with the factory built in one place.
 */
public abstract class VersionedSavedData extends SavedData {
    /** Write state to {@code tag}. */
    protected abstract CompoundTag write(CompoundTag tag);

    /**
     * Final so every subclass saves only through write. The registry lookup is dropped.
     */
    @Override
    public final CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return write(tag);
    }

    /**
     * The saved data stored under {@code fileName} in the level's own storage, or a fresh one if
     * none exists yet.
     */
    protected static <T extends VersionedSavedData> T getOrCreate(
            ServerLevel level, String fileName, Supplier<T> create, Function<CompoundTag, T> load) {
        // Loads the existing file the first time it is asked for, or calls create when there is
        // none. The null fix type means saved tags are read as they are, with no upgrade pass.
        return level.getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(create, (tag, registries) -> load.apply(tag), null), fileName);
    }
}
