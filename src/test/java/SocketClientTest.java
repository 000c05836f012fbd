/*
 * Tests SocketClient against a ServerSocket the test opens on port 15170 of this machine, and
 * GameCanvas's use of it. A non-zero first byte is a message's whole length, while zero starts a
 * three-byte header whose next two bytes give the length, high byte first. Sleeps give the client
 * time to read what the peer wrote before the test polls receive.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class SocketClientTest extends EmulatorTest {

	// the peer: the test's own server on the port SocketClient uses
	private ServerSocket server;
	private final SocketClient client = new SocketClient();

	private Socket connect() throws Exception {
		server = new ServerSocket(15170);
		client.connect("localhost", 0, 0, 0);
		return server.accept();
	}

	@After
	public void close() throws Exception {
		client.disconnect();
		if (server != null)
			server.close();
	}

	@Test(timeout = 10000)
	public void sendsReceivesAndDisconnects() throws Exception {
		final Socket peer = connect();
		assertEquals(1, client.getState());
		assertTrue(client.isConnected());

		// The first byte says 4, so only four bytes go out and the trailing 99 is dropped.
		assertTrue(client.send(new byte[] { 4, 1, 2, 3, 99 }));
		final byte[] arrived = new byte[4];
		new DataInputStream(peer.getInputStream()).readFully(arrived);
		assertArrayEquals(new byte[] { 4, 1, 2, 3 }, arrived);

		final byte[] shortMessage = { 3, 7, 8 };
		final byte[] longMessage = new byte[300];
		longMessage[1] = 0x01;
		// 0x012C is 300, the array's full length including the three header bytes.
		longMessage[2] = 0x2C;
		longMessage[299] = 5;
		final OutputStream out = peer.getOutputStream();
		out.write(shortMessage);
		out.write(longMessage);
		out.flush();
		Thread.sleep(300);
		assertArrayEquals(shortMessage, client.receive());
		assertArrayEquals(longMessage, client.receive());
		assertNull(client.receive());

		// the reader is blocked in a read now
		client.disconnect();
		assertFalse(client.isConnected());
	}

	@Test(timeout = 10000)
	public void tooShortLongHeaderEndsTheReader() throws Exception {
		final OutputStream out = connect().getOutputStream();
		// A long header that declares 2 bytes, fewer than its own three, must close the
		// connection.
		out.write(new byte[] { 0, 0, 2 });
		out.flush();
		Thread.sleep(300);
		assertFalse(client.isConnected());
	}

	@Test(timeout = 10000)
	public void unconnectedClientSendsNothingAndRefusalEndsTheAttempt() {
		assertFalse(client.send(new byte[] { 2, 1 }));
		client.connect("localhost", 0, 0, 0);
		// Nothing listens on the port in this test, so the attempt is refused and the state
		// becomes -1.
		assertEquals(-1, client.getState());
	}

	@Test(timeout = 10000)
	public void gameCanvasTalksToItsServer() throws Exception {
		server = new ServerSocket(15170);
		final GameCanvas canvas = new GameCanvas();
		canvas.gameServer = "localhost";
		canvas.init();
		final Socket peer = server.accept();

		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		final DataInputStream in = new DataInputStream(peer.getInputStream());
		final byte[] arrived = new byte[5];
		in.readFully(arrived);
		assertArrayEquals(new byte[] { 5, 'P', 'I', 'N', 'G' }, arrived);

		canvas.stop();
		// stop disconnects the client, so the peer reads end of stream.
		assertEquals(-1, in.read());
	}
}
