/*
 * Runs the game as a MIDlet: the constructor builds and shows the canvas, then starts a
 * low-priority thread that about every 20 ms hands the canvas cumulative and previous elapsed time
 * and requests a repaint, until the canvas sets exitRequested and shutdown runs.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FantasyWorlds extends MIDlet implements Runnable {

	private Thread thread;
	private GameCanvas gameCanvas;
	private Display display;

	private long elapsedTime;
	private long previousTime;
	private long currentTime;
	private long previousElapsed;

	private boolean destroyed = false;

	public FantasyWorlds() {
		thread = null;
		gameCanvas = new GameCanvas();
		gameCanvas.gameServer = getAppProperty( "Game-Server" );
		gameCanvas.init();
		display = Display.getDisplay( this );
		display.setCurrent( gameCanvas );
		go();
	}

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	public void destroyApp( boolean unconditional ) {
		if ( !destroyed ) {
			shutdown();
			destroyed = true;
		}
		thread = null;
		display.setCurrent( null );
	}

	public void go() {
		if ( thread == null ) {
			thread = new Thread( this );
			thread.setPriority( Thread.MIN_PRIORITY );
		}
		thread.start();
	}

	public void run() {
		currentTime = System.currentTimeMillis();
		previousTime = currentTime;
		while ( !gameCanvas.exitRequested ) {
			previousTime = currentTime;
			currentTime = System.currentTimeMillis();
			previousElapsed = elapsedTime;
			// Adds each wall-clock delta, so elapsed time counts milliseconds since the loop
			// started.
			elapsedTime += currentTime - previousTime;
			gameCanvas.elapsed = elapsedTime;
			gameCanvas.previousElapsed = previousElapsed;
			gameCanvas.repaintRequested = true;
			gameCanvas.repaint();
			try {
				Thread.sleep( 20L );
			} catch ( Exception e ) {
				System.out.println( "ex" );
			}
		}
		if ( gameCanvas.exitRequested ) {
			shutdown();
		}
	}

	private void shutdown() {
		gameCanvas.stop();
		// Set before destroyApp so that call skips shutdown rather than recursing into it.
		destroyed = true;
		display.setCurrent( null );
		destroyApp( false );
		notifyDestroyed();
	}

}
