// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Seeded(new Random());
    }

    double nextDouble();

    float nextFloat();

    boolean nextBoolean();

    record Seeded(Random random) implements RandomSource {
        public double nextDouble() { return random.nextDouble(); }

        public float nextFloat() { return random.nextFloat(); }

        public boolean nextBoolean() { return random.nextBoolean(); }
    }
}
