import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is responsible for reading and accumulating messages from an open
 * data stream. It runs as a separate thread; received messages are
 * taken from its queue with poll().
 *  
 */
public final class MessageReader extends Thread {

	private DataInputStream stream = null;
	private byte[] currentMessage = null;
	private Vector queue = new Vector();
	private int queued = 0;
	private long timeout = 10;
	private boolean ended = false;
	private boolean stopRequested = false;
	private byte header = 0;


	public MessageReader(DataInputStream input, long sleep) {
		stream = input;
		timeout = sleep;
	}

	public final void run() {
		setPriority(Thread.NORM_PRIORITY);
		ended = stream == null;
		
		// exit if an error has occurred or a stop is requested
		while (!ended && !stopRequested) {
			
			readMessage();
			
			if (currentMessage != null) {
				// a packet was received now add it to the queue
				++queued;
				// The queue is shared with poll() on another thread; Vector methods are
				// synchronized one call at a time.
				queue.addElement(currentMessage);
			}
		}	
		
		try {
			// Sleeps once, after the loop ends, not between reads.
			Thread.sleep(timeout);
		}
		catch (InterruptedException ie) {}
	}


	private byte[] readMessage() {
		
		int length = 0;
		int index = 1;	
		currentMessage = null;
		
		try {

			// A positive first byte is the full length of a short message including itself; zero
			// or negative marks a long message.
			header = (byte) stream.read();
		
			if (header > 0) {
				// short message
				length = header;
				currentMessage = new byte[length];
				currentMessage[0] = header;
			}
			else {
				// long message
				byte byte1 = (byte) stream.read();
				byte byte2 = (byte) stream.read();
				// A 15-bit length from the next two bytes, counting the 3 header bytes; e.g. 0x01
				// 0x2C gives 300. Anything under 3 cannot hold its own header.
				length = ((byte1 & 0x7f) << 8) | (byte2 & 0xff);
				if (length < 3) {
					throw new IOException("invalid message length: " + length);
				}
				currentMessage = new byte[length];
				currentMessage[0] = 0;
				currentMessage[1] = byte1;
				currentMessage[2] = byte2;
				index = 3;
			}
		
			// read the rest of the message
			stream.readFully(currentMessage, index, length - index);
		}
		catch (IOException ex) {

			// an exception on reader usually means the socket closed
			if (!stopRequested) {
				// An error from a requested stop leaves ended false; any other error ends the
				// loop.
				ended = true;
			}	

			currentMessage = null;
		}		
		
		return currentMessage;
	}

	
	public final void requestStop() {
		stopRequested = true;
	}

	public final byte[] poll() {
		if (queue.size() > 0) {
			byte[] message = (byte[]) queue.firstElement();
			--queued;
			queue.removeElementAt(0);
			return message;
		}
		return null;
	}

	public final boolean isOpen() {

		if (ended) {
			return false;
		}
	
		return true;
	}


	public final void setTimeout(long sleep) {
		timeout = sleep;
	}
}
