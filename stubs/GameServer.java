/*
 * Stand-in for the game's server, which is not part of this project.
 * Run it with `java stubs/GameServer.java`: it listens on port 15170 of this machine
 * and writes back every byte each client sends, so each message comes back whole.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer {

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(15170)) {
			System.out.println("game server stand-in listening on port 15170");
			while (true) {
				final Socket socket = server.accept();
				new Thread(() -> echo(socket)).start();
			}
		}
	}

	private static void echo(Socket socket) {
		System.out.println("connected: " + socket.getRemoteSocketAddress());
		try (Socket s = socket) {
			final InputStream in = s.getInputStream();
			final OutputStream out = s.getOutputStream();
			final byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				out.flush();
			}
		}
		catch (IOException ex) {
			System.out.println(ex);
		}
		System.out.println("disconnected: " + socket.getRemoteSocketAddress());
	}
}
