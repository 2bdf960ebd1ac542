package com.beldelin.jaydensparkour.course;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * One course: a directed chain of nodes.
 *
 * <p>Position in the chain is the node's index from the start.
 */
public final class Course {
    /**
     * A node on the route.
     *
     * @param pos where the marker block sits in the world
     * @param type what kind of node it is
     */
    public record Node(BlockPos pos, CourseNodeType type) {}

    private final int id;
    /**
     * List order is route order; a node's index here is its place on the course.
     */
    private final List<Node> nodes = new ArrayList<>();
    private boolean closed;

    public Course(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    public List<Node> nodes() {
        // A copy, so only this class changes the route.
        return List.copyOf(nodes);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Mark the course as open again. */
    void reopen() {
        closed = false;
    }

    /**
     * For loading: closed comes from the saved flag, not from whether an END node is present.
     */
    void addAll(List<Node> loaded, boolean wasClosed) {
        nodes.addAll(loaded);
        closed = wasClosed;
    }

    public int length() {
        return nodes.size();
    }

    @Nullable
    public Node node(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    /**
     * First match wins; -1 when the position is not on this course.
     */
    public int indexOf(BlockPos pos) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).pos().equals(pos)) {
                return i;
            }
        }
        return -1;
    }

    void append(BlockPos pos, CourseNodeType type) {
        // Stored as an immutable copy so a mutable position passed in cannot change later. closed
        // is not checked here; callers decide whether the course takes more nodes.
        nodes.add(new Node(pos.immutable(), type));
        if (type == CourseNodeType.END) {
            closed = true;
        }
    }

    /** Removing the END node reopens the course. */
    boolean remove(BlockPos pos) {
        int index = indexOf(pos);
        if (index < 0) {
            return false;
        }
        // Later nodes shift down by one index, so any position index built from this course is
        // stale afterwards.
        Node removed = nodes.remove(index);
        // Removing any other node leaves closed as it was.
        if (removed.type() == CourseNodeType.END) {
            closed = false;
        }
        return true;
    }

    public boolean isRunnable() {
        // A start and an end, or there is no route for the timer to connect.
        return closed && nodes.size() >= 2;
    }
}
