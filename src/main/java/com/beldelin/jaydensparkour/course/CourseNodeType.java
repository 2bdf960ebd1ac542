package com.beldelin.jaydensparkour.course;

/**
 * What a route marker means when someone passes it.
 */
public enum CourseNodeType {
    /** Opens a course; the clock starts here. */
    START(0x4ADE80),
    /** A plain route marker: part of the path, carries nothing of its own. */
    MARKER(0x38BDF8),
    /** Updates the player's restore point. */
    CHECKPOINT(0xC084FC),
    /** Closes a course; the clock stops here. */
    END(0xFBBF24);

    /**
     * Plain 0xRRGGBB with no alpha byte.
     */
    private final int colour;

    CourseNodeType(int colour) {
        this.colour = colour;
    }

    /** The node's display colour. */
    public int colour() {
        return colour;
    }

    /** The node a player falls back to. Both the opener and every checkpoint restore. */
    public boolean isRestorePoint() {
        // MARKER and END never move the restore point.
        return this == START || this == CHECKPOINT;
    }

    /** The registry path of this node's block. */
    public String blockName() {
        // These must match the names the blocks are registered under. The switch covers every
        // constant, so a new one will not compile until it gets a name.
        return switch (this) {
            case START -> "course_start";
            case MARKER -> "route_marker";
            case CHECKPOINT -> "course_checkpoint";
            case END -> "course_end";
        };
    }
}
