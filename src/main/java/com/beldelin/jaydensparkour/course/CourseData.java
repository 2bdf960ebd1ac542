/*
 * Holds every course in a level, which course each player is building, and best times, and
 * persists them through the level's saved-data storage. append and removeNodeAt change a course,
 * rebuild the position index, and mark the data dirty so it is written on the next save.
 * beginCourse and recordTime only mark it dirty. The index maps a block position to its course,
 * chain index and node type; it is derived from the courses map alone and never saved. load reads
 * the Courses, Editing and BestTimes lists in the shapes write produces, and then rebuilds the
 * index.
 */
package com.beldelin.jaydensparkour.course;

import com.beldelin.jaydensparkour.compat.VersionedSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;

/**
 * Every course in the level, and everyone's best time on them.
 *
 * <p>Courses are keyed by their integer ID, with a position index rebuilt from the routes for
 * direct look-up of the node at a block.
 */
public final class CourseData extends VersionedSavedData {
    private static final String FILE_NAME = "jaydens_parkour_courses";

    /** What sits at a position: which course, where on it, and what kind of node. */
    public record NodeRef(int courseId, int index, CourseNodeType type) {}

    private final Map<Integer, Course> courses = new HashMap<>();
    /** Which course each player is currently placing, so markers know where they belong. */
    private final Map<UUID, Integer> editing = new HashMap<>();
    /** Best time in ticks per course and player. */
    private final Map<Integer, Map<UUID, Integer>> bestTimes = new HashMap<>();

    /** Rebuilt on load and on every structural change; never written out. */
    private final Map<BlockPos, NodeRef> byPosition = new HashMap<>();

    /**
     * Starts at 1 and is saved, so an ID freed by a deleted course is not handed out again.
     */
    private int nextId = 1;

    /**
     * Returns the instance held by the level's data storage, loading it from FILE_NAME or creating
     * an empty one on first use.
     */
    public static CourseData get(ServerLevel level) {
        return getOrCreate(level, FILE_NAME, CourseData::new, CourseData::load);
    }

    public Course beginCourse(UUID builder) {
        // Post-increment: the first course gets ID 1 and nextId becomes 2.
        Course course = new Course(nextId++);
        courses.put(course.id(), course);
        // Replaces any earlier entry for this builder, so an unfinished earlier course stays open
        // but is no longer extended by their markers.
        editing.put(builder, course.id());
        setDirty();
        return course;
    }

    @Nullable
    public Course append(UUID builder, BlockPos pos, CourseNodeType type) {
        // Null when the builder has no open course, for example after an END closed it; the
        // placement handler then warns the player.
        Course course = editedBy(builder);
        if (course == null) {
            return null;
        }
        course.append(pos, type);
        // A full rebuild, so its cost grows with the total number of nodes across all courses.
        reindex();
        setDirty();
        return course;
    }

    /** The course this player most recently started and has not yet finished. */
    @Nullable
    public Course editedBy(UUID builder) {
        Integer id = editing.get(builder);
        if (id == null) {
            return null;
        }
        Course course = courses.get(id);
        // A closed course counts as not being edited, but its editing entry remains. Removing its
        // END reopens it, so the same builder can extend it again.
        return course == null || course.isClosed() ? null : course;
    }

    /** Remove a node wherever it sits, deleting the course outright when it was the last one. */
    @Nullable
    public Course removeNodeAt(BlockPos pos) {
        // Stops at the first course that had a node at pos.
        for (Course course : courses.values()) {
            if (course.remove(pos)) {
                if (course.length() == 0) {
                    // A course with no nodes has no route and nothing to time; leave no husk behind.
                    courses.remove(course.id());
                    // id is an Integer and course.id() an int, so == unboxes and compares values.
                    editing.values().removeIf(id -> id == course.id());
                    bestTimes.remove(course.id());
                }
                reindex();
                setDirty();
                // Also returned when the course was just deleted, with length 0, which the break
                // handler reports as "removed".
                return course;
            }
        }
        return null;
    }

    public List<Course> courses() {
        return List.copyOf(courses.values());
    }

    @Nullable
    public Course course(int id) {
        return courses.get(id);
    }

    @Nullable
    public NodeRef nodeAt(BlockPos pos) {
        return byPosition.get(pos);
    }

    @Nullable
    public Integer bestTime(int courseId, UUID player) {
        Map<UUID, Integer> forCourse = bestTimes.get(courseId);
        return forCourse == null ? null : forCourse.get(player);
    }

    /** @return true when the time set a new best. */
    public boolean recordTime(int courseId, UUID player, int ticks) {
        Map<UUID, Integer> forCourse = bestTimes.computeIfAbsent(courseId, id -> new HashMap<>());
        Integer previous = forCourse.get(player);
        // Lower is better, and a tie is not a new best: with 400 stored, 400 returns false and 390
        // is stored and returns true.
        if (previous != null && previous <= ticks) {
            return false;
        }
        forCourse.put(player, ticks);
        setDirty();
        return true;
    }

    private void reindex() {
        byPosition.clear();
        for (Course course : courses.values()) {
            List<Course.Node> nodes = course.nodes();
            for (int i = 0; i < nodes.size(); i++) {
                Course.Node node = nodes.get(i);
                // i is the chain index, matching Course.node(i); if two nodes share a position,
                // the later put wins.
                byPosition.put(node.pos(), new NodeRef(course.id(), i, node.type()));
            }
        }
    }

    // -- Persistence ------------------------------------------------------

    @Override
    protected CompoundTag write(CompoundTag tag) {
        tag.putInt("NextId", nextId);

        ListTag courseList = new ListTag();
        for (Course course : courses.values()) {
            CompoundTag courseTag = new CompoundTag();
            courseTag.putInt("Id", course.id());
            courseTag.putBoolean("Closed", course.isClosed());
            ListTag nodeList = new ListTag();
            for (Course.Node node : course.nodes()) {
                CompoundTag nodeTag = new CompoundTag();
                nodeTag.putInt("X", node.pos().getX());
                nodeTag.putInt("Y", node.pos().getY());
                nodeTag.putInt("Z", node.pos().getZ());
                // The type is stored by enum name and read back through parseType.
                nodeTag.putString("Type", node.type().name());
                nodeList.add(nodeTag);
            }
            courseTag.put("Nodes", nodeList);
            courseList.add(courseTag);
        }
        tag.put("Courses", courseList);

        ListTag editingList = new ListTag();
        editing.forEach((builder, id) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Builder", builder);
            entry.putInt("Course", id);
            editingList.add(entry);
        });
        tag.put("Editing", editingList);

        ListTag bestList = new ListTag();
        bestTimes.forEach((courseId, perPlayer) -> perPlayer.forEach((player, ticks) -> {
            CompoundTag entry = new CompoundTag();
            entry.putInt("Course", courseId);
            entry.putUUID("Player", player);
            entry.putInt("Ticks", ticks);
            bestList.add(entry);
        }));
        tag.put("BestTimes", bestList);

        return tag;
    }

    private static CourseData load(CompoundTag tag) {
        CourseData data = new CourseData();
        // getInt gives 0 for a missing tag, and max lifts that to 1.
        data.nextId = Math.max(1, tag.getInt("NextId"));

        ListTag courseList = tag.getList("Courses", Tag.TAG_COMPOUND);
        for (int i = 0; i < courseList.size(); i++) {
            CompoundTag courseTag = courseList.getCompound(i);
            Course course = new Course(courseTag.getInt("Id"));
            List<Course.Node> nodes = new ArrayList<>();
            ListTag nodeList = courseTag.getList("Nodes", Tag.TAG_COMPOUND);
            for (int n = 0; n < nodeList.size(); n++) {
                CompoundTag nodeTag = nodeList.getCompound(n);
                CourseNodeType type = parseType(nodeTag.getString("Type"));
                // Nodes with an unknown type name are dropped, so every later node on that course
                // moves down one index.
                if (type != null) {
                    nodes.add(new Course.Node(
                            new BlockPos(nodeTag.getInt("X"), nodeTag.getInt("Y"), nodeTag.getInt("Z")), type));
                }
            }
            // Closed is restored from the tag, not recomputed from whether an END node survived.
            course.addAll(nodes, courseTag.getBoolean("Closed"));
            data.courses.put(course.id(), course);
        }

        ListTag editingList = tag.getList("Editing", Tag.TAG_COMPOUND);
        for (int i = 0; i < editingList.size(); i++) {
            CompoundTag entry = editingList.getCompound(i);
            data.editing.put(entry.getUUID("Builder"), entry.getInt("Course"));
        }

        ListTag bestList = tag.getList("BestTimes", Tag.TAG_COMPOUND);
        for (int i = 0; i < bestList.size(); i++) {
            CompoundTag entry = bestList.getCompound(i);
            data.bestTimes
                    .computeIfAbsent(entry.getInt("Course"), id -> new HashMap<>())
                    .put(entry.getUUID("Player"), entry.getInt("Ticks"));
        }

        // Must run after the courses are filled, or the position index would stay empty.
        data.reindex();
        return data;
    }

    @Nullable
    private static CourseNodeType parseType(String name) {
        // Unlike valueOf, which throws on an unknown name, this scan returns null so load can skip
        // the node.
        for (CourseNodeType type : CourseNodeType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
