import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * This class is responsible for creating and encapsulating a socket connection
 * to the game server. It creates subthreads for connecting sockets, and
 * listening on connected sockets for server messages.
 *
 */
public final class SocketClient {
	private SocketConnection connection;
	private DataInputStream input;
	private DataOutputStream output;

	private long connectTime;
	private long lastActivity;
	private boolean connected;
	boolean ready;
	Thread connectThread;
	private MessageReader reader;

	private long bytesSent;
	private long packetsSent;
	private long lastIoTime;

	private String host;
	private int port;
	private long timeout;


	public SocketClient() {
		reader = null;
		input = null;
		output = null;
		connectTime = 0;
		lastActivity = 0;
		lastIoTime = 0;
		packetsSent = 0;
		connected = false;
		connectThread = null;
		ready = false;
		host = "";
		port = 0;
		timeout = 10;
	}

	// close any open connection, then create and start a connect thread

	public final synchronized void connect(
	String gameServer,
	int connectTimeout,
	int maxSocketResponseTime,
	int lingerLengthMS) {
		host = gameServer;
		// The port is always this constant; the timeout arguments are not used.
		port = 15170;

		connectTime = System.currentTimeMillis();
		lastActivity = connectTime;
		lastIoTime = connectTime;
		// An earlier open connection is closed before a new attempt replaces its streams and
		// reader.
		if (ready) {
			disconnect();
		}
		packetsSent = 0;
		connectThread = new ConnectThread(this);
		connectThread.start();
		// give the connect thread time to start
		try {
			// Holds the lock for 600 ms, so getState() and disconnect() block while the connect
			// thread begins.
			Thread.sleep(600);
		}
		catch (Exception ex) {
		}
	}

	public final synchronized void disconnect() {
		ready = false;
		connected = false;

		if (reader != null)
			reader.requestStop();

		// Closing the input stream unblocks the reader's pending read so that join() below can
		// return.
		if (input != null) {
			try {
				input.close();
			}
			catch (IOException ix) {
			}
			finally {
				input = null;
			}
		}

		if (reader != null) {
			try {
				reader.join();
			}
			catch (InterruptedException ix) {
			}
			
		}
		reader = null;

		if (output != null) {
			try {
				output.close();
			}
			catch (IOException ix) {
			}
			finally {
				output = null;
			}
		}

		if (connection != null) {
			try {
				connection.close();
			}
			catch (IOException ix) {
			}
			finally {
				connection = null;
			}
		}

		System.gc();
	}

	// try to open a connection to a server, run on a sub thread

	boolean openConnection() {
	
		String url = "socket://" + host + ":" + port;
		try {
			connection = (SocketConnection) Connector.open(url);
			input = connection.openDataInputStream();
			output = connection.openDataOutputStream();
			// Only a connection with both streams open starts a reader and counts as connected.
			if (input != null && output != null) {
				reader = new MessageReader(input, timeout);
				reader.start();
				connected = true;		
				return true;
			}
		}
		catch (Exception ex) {
			// close what opened before the failure
			try {
				connection.close();
				input.close();
			}
			catch (Exception cx) {
			}
			input = null;
            connection = null;
            reader = null;
            return false;
		}
		return false;
	}


	/**
	 * Reads waiting data from the contained reader thread, returning it from
	 * the client listener class.
	 */
	public final byte[] receive() {
		if (reader != null) {
			lastIoTime = System.currentTimeMillis();
			// connectTime is reset on every receive, so it follows the last poll rather than the
			// first connect.
			connectTime = lastIoTime;
			return reader.poll();
		}
		return null;
	}

	// send a message to the server, the first byte holds the length to write

	public final boolean send(byte[] message) {
		if (!connected) {
			return false;
		}
		try {
			// The first byte is the total length to write; it must be positive and no larger than
			// the array, and messages over 127 bytes cannot be sent this way.
			output.write(message, 0, message[0]);
			output.flush();
			++packetsSent;
			bytesSent += message[0];

			lastIoTime = System.currentTimeMillis();
			lastActivity = lastIoTime;
			return true;

		}
		catch (Exception ex) {
		}
		return false;
	}

	public final void setTimeout(long newTimeout) {
		timeout = newTimeout;
		if (reader != null) reader.setTimeout(timeout);
	}

	public final long getBytesSent() {
		return bytesSent;
	}

	public final long getConnectTime() {
		return connectTime;
	}

	public final long getLastActivity() {
		return lastActivity;
	}

	/**
	 * @return 1 if ready to send, 0 if not ready to send but connecting, or -1
	 *         if connection attempt finished/failed
	 */
	public final synchronized int getState() {

		// 1 means connected, 0 means attempt running, -1 means the attempt ended without success.
		if ((connectThread == null) && ready)
			return 1;

		if (connectThread != null)
			return 0;

		// no connect threads and not ready = error
		return -1;
	}

	/** @return true if ready to send, false if not */
	public final boolean isReady() {
		return ready;
	}

	public final synchronized boolean isConnected() {
		// A reader that hit an I/O error reports closed, even with streams still set.
		if (input == null || output == null || reader == null) {
			return false;
		}
		return reader.isOpen();
	}

}
