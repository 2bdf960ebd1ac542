// Stand-in for DataFixerUpper: only what Jayden's Parkour calls.
package com.mojang.serialization;

/** Only the unit form: a codec that always yields one value. */
public final class MapCodec<A> {
    private final A value;

    private MapCodec(A value) {
        this.value = value;
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(value);
    }
}
