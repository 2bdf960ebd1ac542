// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft;

import java.util.UUID;

public final class Util {
    /** The all-zero UUID. */
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private Util() {}
}
