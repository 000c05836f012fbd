import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 *  A class for music / audio playback.
 */
public final class MusicPlayer {
	
	private Player player;
	private VolumeControl volumeControl;

	/** 
	 * @param stream the data stream containing the audio
	 */
	public final synchronized void load(InputStream stream) {
		try {
			if (player != null) {
				player.stop();
				player.close();
				player = null;
				System.gc();
			}
			// reset() replays the stream from its mark, so a stream reused across loads must
			// support mark and reset.
			stream.reset();
			// Only MIDI data is played.
			player = Manager.createPlayer(stream, "audio/midi");
			player.realize();
			volumeControl = (VolumeControl)player.getControl
			("javax.microedition.media.control.VolumeControl");
		}
		catch (Exception ex) {
			System.out.println(ex.toString());	
		}
	}	

	/** start playback */
	public final synchronized boolean play(int loops, int volume) {

		if (player == null) {
			return false;
		}
		try {
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
			
			System.gc();

			// start playback, looping forever
			player.setLoopCount(-1);
			setVolume(volume);
			player.start();		
			
			return true;
		}
		catch (Exception ex) {
			System.out.println(ex);
			return false;
		}
	}

	/** stop playback */
	public final synchronized boolean stop() {
		try {
			// Throws NullPointerException before load(), which the catch turns into false.
			if (player.getState() == Player.STARTED) {
				player.stop();
			}	
			return true;
		}
		catch (Exception ex) {		
		}	
		return false;
	}
	
	/** 
	 * @param volume a number ranging from -1 to 100 
	 *  Sets the volume. Special value of -1 indicates muting */
	 	
	public final synchronized boolean setVolume(int volume) {
		try {
			if (volumeControl != null) {
				// -1 mutes; any other value unmutes first, so a later play restores sound.
				if (volume == - 1) {
					volumeControl.setMute(true);
				}
				else {
					if (volumeControl.isMuted())  {
						volumeControl.setMute(false);
					}
					volumeControl.setLevel(volume);
				}
			}	
			return true;			
		}
		catch (Exception ex) {
			System.out.println(ex.toString());
		}

		return false;
	}	
}
