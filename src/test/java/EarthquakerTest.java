/*
 * Runs the Processing sketch in a real window and checks it from the test thread. The tests check
 * that the quakes are sorted, that the clock steps by tickRate, that a red circle appears where
 * each quake falls once the clock passes it, that clicks pause and resume, and that fadeTo blends
 * the screen. waitUntil polls every 50 ms for up to 400 tries, about 20 seconds.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import processing.core.PApplet;

public class EarthquakerTest {

	static Earthquaker start() throws InterruptedException {
		Earthquaker sketch = new Earthquaker();
		PApplet.runSketch(new String[] { "Earthquaker" }, sketch);
		assertTrue(waitUntil(() -> sketch.frameCount > 1));
		return sketch;
	}

	static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** A press as the window hands it on; the sketch handles it after its next frame. */
	static void click(Earthquaker sketch) throws InterruptedException {
		sketch.mousePressed(new MouseEvent(sketch, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 600, 300, 1, false,
				MouseEvent.BUTTON1));
		Thread.sleep(300);
	}

	@Test
	public void theReplayDrawsEachQuakeAsTheClockPassesIt() throws Exception {
		Earthquaker sketch = start();
		assertEquals(10, sketch.quakes.size());
		for (int i = 1; i < sketch.quakes.size(); i++) {
			assertTrue(sketch.quakes.get(i - 1).dateTime <= sketch.quakes.get(i).dateTime);
		}
		long ticks = sketch.ticks;
		// The clock is expected to sit a whole number of tickRate steps past the first quake's
		// time.
		assertEquals(0, (ticks - sketch.quakes.getFirst().dateTime) % sketch.tickRate);
		assertTrue(waitUntil(() -> sketch.ticks > ticks));
		assertDrawn(sketch, sketch.quakes.getFirst());
		assertDrawn(sketch, sketch.quakes.getLast());
	}

	/** Waits until the clock has passed the quake, then looks for a red circle at its place. */
	static void assertDrawn(Earthquaker sketch, Earthquake quake) throws InterruptedException {
		assertTrue("the clock passes " + quake.eqid, waitUntil(() -> sketch.ticks > quake.dateTime + sketch.tickRate));
		// Longitude -180 to 180 maps to x from 0 to width, and latitude 90 to -90 maps to y from 0
		// to height, so north is at the top.
		int c = sketch.get((int) PApplet.map(quake.lon, -180, 180, 0, sketch.width), (int) PApplet.map(quake.lat, 90, -90, 0, sketch.height));
		// Red must exceed both green and blue by more than 32 on the 0 to 255 scale.
		assertTrue("a red circle at " + quake.eqid, (c >> 16 & 0xFF) > (c >> 8 & 0xFF) + 32 && (c >> 16 & 0xFF) > (c & 0xFF) + 32);
	}

	@Test
	public void aClickPausesTheClockAndASecondResumesIt() throws Exception {
		Earthquaker sketch = start();
		click(sketch);
		long ticks = sketch.ticks;
		Thread.sleep(300);
		assertEquals(ticks, sketch.ticks);
		click(sketch);
		assertTrue(sketch.ticks > ticks);
	}

	@Test
	public void fadeToMovesEachChannelAnEighthTowardTheColour() throws Exception {
		Earthquaker sketch = start();
		// The click pauses the replay before any pixel is read.
		click(sketch);
		assertEquals(0xFFD8E4EC, sketch.get(600, 10));
		assertEquals(0xFF000000, sketch.get(600, 590));
		sketch.fadeTo(0xFFFF8040);
		// the blank map: 216 to 220, 228 to 215, 236 to 214; the black bar: 0 to 31, 16 and 8
		assertEquals(0xFFDCD7D6, sketch.get(600, 10));
		assertEquals(0xFF1F1008, sketch.get(600, 590));
	}
}
