/*
 * Tests MusicPlayer's results before and after a theme is loaded, and that GameCanvas's * key
 * writes the sound choice to the FantasyWorlds store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MusicTest extends EmulatorTest {

	@Test
	public void playsAndStopsOnlyALoadedTheme() throws Exception {
		final MusicPlayer music = new MusicPlayer();
		// Without a loaded theme, both play and stop report failure.
		assertFalse(music.play(-1, 100));
		assertFalse(music.stop());

		final java.io.InputStream in = getClass().getResourceAsStream("/theme.mid");
		final byte[] theme = new byte[in.available()];
		new java.io.DataInputStream(in).readFully(theme);
		music.load(new java.io.ByteArrayInputStream(theme));
		assertTrue(music.play(-1, 100));
		assertTrue(music.stop());
	}

	@Test
	public void starKeyStoresTheSoundChoice() {
		pressStar();
		assertEquals("off", storedSound());
		// Each press runs a fresh canvas whose init reads the choice the previous one stored, so
		// two presses must toggle off and then back on.
		pressStar();
		assertEquals("on", storedSound());
	}

	// starts a game screen, presses * and stops it again
	private void pressStar() {
		final GameCanvas canvas = new GameCanvas();
		canvas.init();
		canvas.keyPressed(Canvas.KEY_STAR);
		canvas.stop();
	}

	private String storedSound() {
		final KeyValueStore store = new KeyValueStore("FantasyWorlds");
		store.open();
		final String sound = store.getString("sound");
		store.close();
		return sound;
	}
}
