import org.junit.BeforeClass;

/**
 * Base of the tests: sets up the emulated device once, before the first test.
 */
public abstract class EmulatorTest {

	private static boolean started = false;

	@BeforeClass
	public static void startEmulator() {
		// Static, so all test classes in one JVM share a single emulator start.
		if (!started) {
			org.microemu.app.Headless.main(new String[0]);
			started = true;
		}
	}
}
