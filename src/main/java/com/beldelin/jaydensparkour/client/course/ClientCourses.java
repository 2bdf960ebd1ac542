package com.beldelin.jaydensparkour.client.course;

import com.beldelin.jaydensparkour.course.CourseNodeType;
import com.beldelin.jaydensparkour.network.CourseFinishedPayload;
import com.beldelin.jaydensparkour.network.CourseProgressPayload;
import com.beldelin.jaydensparkour.network.CourseSyncPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * The client's view of the courses, as synced by the server. None of it is authoritative: it drives
 * the target highlight, the run timer and the finish flash, and is discarded on disconnect.
 */
public final class ClientCourses {
	private ClientCourses() {}

	/** One checkpoint as drawn: where it sits and what type it is. */
	public record Node(BlockPos pos, CourseNodeType type) {}

	/** id → the course's nodes, in run order. */
	private static final Map<Integer, List<Node>> COURSES = new HashMap<>();
	/** Which course is being run right now; -1 when none. */
	private static int runningCourse = -1;
	/** The index of the furthest node of that course reached; the start is 0. */
	private static int progress;
	/** Whether a run is in progress. */
	private static boolean running;
	/** Ticks since the run started. Counted here so the timer needs no per-tick sync. */
	private static int runTicks;
	/** The last result, held just long enough to flash. */
	private static @Nullable CourseFinishedPayload lastFinish;
	private static int finishDisplayTicks;

	/** How long a finished time stays on screen: seven seconds. */
	private static final int FINISH_DISPLAY_TICKS = 7 * 20;

	/** A fresh catalogue from the server; replaces whatever was here. */
	public static void accept(List<CourseSyncPayload.CourseWire> wires) {
		// Cleared first, so a course missing from the new catalogue disappears instead of
		// lingering.
		COURSES.clear();
		for (CourseSyncPayload.CourseWire wire : wires) {
			List<Node> nodes = new ArrayList<>(wire.positions().size());
			for (int i = 0; i < wire.positions().size(); i++) {
				// A course with fewer types than positions gives its remaining nodes ordinal 0.
				// Extra types are ignored, because the loop runs over positions.
				int typeOrdinal = i < wire.types().size() ? wire.types().get(i) : 0;
				nodes.add(new Node(wire.positions().get(i), CourseSyncPayload.typeOf(typeOrdinal)));
			}
			COURSES.put(wire.id(), nodes);
		}
	}

	/** Progress along a run. A new or restarted run rewinds the timer. */
	public static void acceptProgress(CourseProgressPayload payload) {
		// A run on another course, or one that started over, rewinds the timer; one that simply
		// stops does not, so the finish flash has something to show.
		boolean newRun = payload.running()
				&& (payload.courseId() != runningCourse || payload.progress() < progress);
		// newRun has to be worked out before these assignments, because it compares against the
		// old course and progress.
		runningCourse = payload.courseId();
		progress = payload.progress();
		running = payload.running();

		if (newRun) {
			runTicks = 0;
			lastFinish = null;
			finishDisplayTicks = 0;
		}
	}

	/** A run ended on the finish node. */
	public static void acceptFinish(CourseFinishedPayload payload) {
		lastFinish = payload;
		// 140 ticks. tick() counts this down and drops the result when it reaches zero.
		finishDisplayTicks = FINISH_DISPLAY_TICKS;
		running = false;
		// Setting the course to -1 means the next running payload counts as a new run and rewinds
		// the timer, even for the same course.
		runningCourse = -1;
		progress = 0;
	}

	/** Per client tick: advance the timer while running, and age the finish flash. */
	public static void tick() {
		if (running) runTicks++;

		if (finishDisplayTicks > 0) {
			finishDisplayTicks--;
			// Cleared on the same tick the counter reaches zero, so the HUD stops drawing the
			// result then.
			if (finishDisplayTicks == 0) lastFinish = null;
		}
	}

	/** Forget everything, on disconnect. */
	public static void clear() {
		COURSES.clear();
		runningCourse = -1;
		progress = 0;
		running = false;
		runTicks = 0;
		lastFinish = null;
		finishDisplayTicks = 0;
	}

	// ---- read side, called from rendering and overlays --------------------------------------

	/** Every course's nodes by course, so the builder view can draw the lot. */
	public static Map<Integer, List<Node>> allCourses() {
		// This is the live map, not a copy. It changes when a new catalogue arrives, and changes
		// made through it land here.
		return COURSES;
	}

	public static boolean isRunning() {
		return running;
	}

	public static int runTicks() {
		return runTicks;
	}

	/** The running course's nodes in run order, or empty. */
	public static List<Node> runningNodes() {
		// A runningCourse of -1, or an id the catalogue lacks, gives the empty list.
		List<Node> nodes = COURSES.get(runningCourse);
		return nodes == null ? List.of() : nodes;
	}

	public static int progress() {
		return progress;
	}

	public static @Nullable CourseFinishedPayload lastFinish() {
		return lastFinish;
	}

}
