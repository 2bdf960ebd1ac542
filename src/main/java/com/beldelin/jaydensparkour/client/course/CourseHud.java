package com.beldelin.jaydensparkour.client.course;

import com.beldelin.jaydensparkour.network.CourseFinishedPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * The run's readout: a live timer for the player, and the result flashed on finish against their
 * previous best. Everything shown here is measured on the client.
 */
public final class CourseHud {
	private CourseHud() {}

	/** Where the timer sits: top centre, out of the action. */
	private static final int TIMER_TOP = 8;
	/** Where a finished time lands, just under it. */
	private static final int RESULT_TOP = 26;

	private static final int TIMER_COLOUR = 0xFFFFFFFF;
	private static final int BEST_COLOUR = 0xFFFBBF24;
	private static final int RESULT_COLOUR = 0xFFE8E8E8;

	public static void render(GuiGraphics graphics) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.options.hideGui) return;

		// While a run is on, only the live timer shows, and any held result waits until the run
		// stops.
		if (ClientCourses.isRunning()) {
			drawCentred(graphics, format(ClientCourses.runTicks()), TIMER_TOP, TIMER_COLOUR);
			return;
		}

		CourseFinishedPayload finish = ClientCourses.lastFinish();
		if (finish != null) drawResult(graphics, finish);
	}

	/** The flash after a run: the time, coloured by whether it set a best, and what it beat. */
	private static void drawResult(GuiGraphics graphics, CourseFinishedPayload finish) {
		drawCentred(graphics, format(finish.ticks()), TIMER_TOP,
				finish.newBest() ? BEST_COLOUR : TIMER_COLOUR);

		String note;
		// A negative previous best means there is no earlier completion on record.
		if (finish.previousBest() < 0) {
			note = "Course complete \u2014 first time";
		} else if (finish.newBest()) {
			// The saving is the previous best minus this run's time.
			note = "New best, " + format(finish.previousBest() - finish.ticks()) + " faster";
		} else {
			note = "Best: " + format(finish.previousBest());
		}
		drawCentred(graphics, note, RESULT_TOP, finish.newBest() ? BEST_COLOUR : RESULT_COLOUR);
	}

	private static void drawCentred(GuiGraphics graphics, String text, int y, int colour) {
		Minecraft mc = Minecraft.getInstance();
		// Half the spare width goes on each side. Text wider than the screen gets a negative x.
		int x = (graphics.guiWidth() - mc.font.width(text)) / 2;
		graphics.drawString(mc.font, text, x, y, colour, true);
	}

	/**
	 * Ticks as m:ss.cc. Hundredths, not milliseconds — false precision on a number measured
	 * to the nearest game tick anyway.
	 */
	private static String format(int ticks) {
		// At 20 ticks a second each tick is five hundredths. For example, 1234 ticks gives 6170
		// hundredths, which is 61 seconds, shown as 1:01.70. The sign is dropped.
		int centis = Math.abs(ticks) * 5;
		int wholeSeconds = centis / 100;
		int minutes = wholeSeconds / 60;
		int seconds = wholeSeconds % 60;
		int hundredths = centis % 100;
		return minutes > 0
				? String.format("%d:%02d.%02d", minutes, seconds, hundredths)
				: String.format("%d.%02d", seconds, hundredths);
	}
}
