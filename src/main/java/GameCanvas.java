import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen. The MIDlet's loop sets the elapsed time and asks
 * for a repaint; the Exit command asks the loop to end.
 */
public class GameCanvas extends Canvas implements CommandListener {

	// read by the MIDlet's loop
	public boolean exitRequested = false;
	public boolean repaintRequested = false;

	// play time in milliseconds, set by the MIDlet's loop
	public long elapsed;
	public long previousElapsed;

	// host of the game server, the suite's Game-Server attribute; null does not connect
	public String gameServer;

	private SocketClient client;
	private int sent;
	private int received;

	// the game's settings; "sound" holds "on" or "off"
	private KeyValueStore store;
	// null when the phone has no media API
	private MusicPlayer music;
	private boolean soundOn;

	private BitmapFont font;
	private Label title;
	private Label status;
	// package access: the tests send it as the emulator does
	Command exitCommand;

	/**
	 * Builds the screen: the font, the labels and the Exit command.
	 */
	public void init() {
		try {
			// Glyphs are 5 by 6 pixel cells, side by side in one row of the image.
			font = new BitmapFont(Image.createImage("/font.png"), 38, 1, 5, 6);
			// Both cases share glyphs 0 to 25, and digits take 27 to 36, so '7' draws glyph 34.
			font.mapUppercase(0);
			font.mapLowercase(0);
			font.mapDigits(27);
			// the last glyph is the minus sign of a failed connection's state
			font.glyphIndex['-'] = 37;
		}
		catch (IOException ex) {
			// Without the image, font stays null and labels draw no text.
			System.out.println(ex.toString());
		}

		// the title is drawn once into its cache
		title = createLabel("FANTASY WORLDS", 20);
		title.rebuildCache();

		// the status changes every frame, so it is drawn directly
		status = createLabel("", 40);
		status.lineHeight = 10;

		// Made even without a server, so later calls need no null check; while unconnected, send
		// returns false.
		client = new SocketClient();
		if (gameServer != null) {
			client.connect(gameServer, 5000, 5000, 0);
		}

		store = new KeyValueStore("FantasyWorlds");
		store.open();
		// Only a stored "off" mutes, so a missing key, as on a first run, means sound on.
		soundOn = !"off".equals(store.getString("sound"));
		if (BitmapFont.isMediaSupported()) {
			music = new MusicPlayer();
			try {
				// the player resets its stream, which a resource stream cannot do
				music.load(new ByteArrayInputStream(readResource("/theme.mid")));
			}
			catch (IOException ex) {
				// A missing theme leaves the player unloaded, and play then returns false.
				System.out.println(ex.toString());
			}
			if (soundOn) {
				music.play(-1, 100);
			}
		}

		exitCommand = new Command("Exit", Command.EXIT, 1);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	// reads a whole resource into memory
	private byte[] readResource(String name) throws IOException {
		final InputStream in = getClass().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[256];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}

	// a visible label as wide as the screen, its text centered
	private Label createLabel(String text, int posY) {
		final Label label = new Label();
		label.font = font;
		label.text = text.toCharArray();
		label.width = getWidth();
		label.height = 6;
		label.offsetY = posY;
		label.centered = true;
		label.visible = true;
		return label;
	}

	/**
	 * Releases what init() started.
	 */
	public void stop() {
		client.disconnect();
		if (music != null) {
			music.stop();
		}
		store.close();
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());

		// take every message waiting from the server
		while (client.receive() != null) {
			++received;
		}

		// 12345 ms shows as TIME 12, and a state of -1 needs the minus glyph.
		status.text = ("TIME " + (elapsed / 1000) + "\nSTATE " + client.getState()
				+ " SENT " + sent + " RECV " + received
				+ (soundOn ? "\nSOUND ON" : "\nSOUND OFF")).toCharArray();
		Renderer.draw(g, title, false);
		Renderer.draw(g, status, false);
		repaintRequested = false;
	}

	protected void keyPressed(int keyCode) {
		// FIRE sends a short message, its first byte the whole length
		if (getGameAction(keyCode) == FIRE) {
			// The 5 counts itself and the four letters.
			final byte[] message = { 5, 'P', 'I', 'N', 'G' };
			// Only sends that succeed are counted, so presses while unconnected leave SENT
			// unchanged.
			if (client.send(message)) {
				++sent;
			}
		}
		// * turns the sound off or on again, and the store keeps the choice
		else if (keyCode == KEY_STAR) {
			soundOn = !soundOn;
			if (music != null) {
				if (soundOn) {
					music.play(-1, 100);
				}
				else {
					music.stop();
				}
			}
			// Saved even without music, so the choice lasts on phones without media.
			store.putString("sound", soundOn ? "on" : "off");
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			exitRequested = true;
		}
	}
}
