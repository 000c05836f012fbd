/**
 * Opens the owner's connection off the caller's thread, sets ready to the result, then clears
 * connectThread.
 */
final class ConnectThread extends Thread {
	private final SocketClient owner;

	public ConnectThread( SocketClient aSocketClient ) {
		owner = aSocketClient;
	}

	public final void run() {
		owner.ready = false;
		setPriority( Thread.MAX_PRIORITY );
		owner.ready = owner.openConnection();
		owner.connectThread = null;
	}
}
