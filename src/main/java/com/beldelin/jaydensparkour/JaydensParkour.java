/*
 * Holds the mod identifier string and a shared named logger; the private constructor blocks
 * instantiation.
 */
package com.beldelin.jaydensparkour;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JaydensParkour {
    public static final String MOD_ID = "jaydens_parkour";
    public static final Logger LOGGER = LoggerFactory.getLogger("Jayden's Parkour");

    private JaydensParkour() {}
}
