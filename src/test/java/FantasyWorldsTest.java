/*
 * Checks that the game loop advances the canvas's elapsed time while running and freezes it once
 * Exit is delivered, with sleeps as the only wait for the loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class FantasyWorldsTest extends EmulatorTest {

	@Test
	public void loopRunsUntilExit() throws Exception {
		final FantasyWorlds midlet = new FantasyWorlds();
		// the display shows the canvas a moment after setCurrent
		Thread.sleep(200);
		final GameCanvas canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
		final long start = canvas.elapsed;
		Thread.sleep(300);
		assertTrue(canvas.elapsed > start);

		// Calls the listener directly, as the emulator does on Exit.
		canvas.commandAction(canvas.exitCommand, canvas);
		Thread.sleep(200);
		final long stopped = canvas.elapsed;
		Thread.sleep(200);
		assertEquals(stopped, canvas.elapsed);
	}
}
