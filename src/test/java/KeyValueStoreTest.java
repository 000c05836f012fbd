/*
 * Tests KeyValueStore against the emulator's record store: overwriting, exact key lookup,
 * persistence across close and open, non-ASCII text and the boolean result of a put. Each test
 * uses its own store name, so no test here sees another's keys.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class KeyValueStoreTest extends EmulatorTest {

	private KeyValueStore open(String name) {
		final KeyValueStore store = new KeyValueStore(name);
		store.open();
		return store;
	}

	@Test
	public void keepsOneRecordPerKey() throws Exception {
		final KeyValueStore store = open("keys");
		store.putString("name", "bob");
		store.putString("level", "7");
		store.putString("town", "oak");
		store.putString("level", "8");
		assertEquals("bob", store.getString("name"));
		assertEquals("8", store.getString("level"));
		assertEquals("oak", store.getString("town"));
		// Overwriting level must replace its record, not add one, so the raw record store holds
		// three records for three keys.
		assertEquals(3, RecordStore.openRecordStore("keys", false).getNumRecords());
	}

	@Test
	public void matchesWholeKeysOnly() {
		final KeyValueStore store = open("prefix");
		store.putString("ab", "x");
		// A stored key that only starts with the asked key must not match.
		assertNull(store.getString("a"));
		assertNull(store.getString("missing"));
	}

	@Test
	public void bytesAndValuesLastAfterReopening() {
		final KeyValueStore store = open("reopen");
		// Zero, -1 and '|' bytes must come back unchanged when read through the same object after
		// close and open.
		final byte[] bytes = { 0, 7, -1, '|', 42 };
		store.putBytes("data", bytes);
		store.putString("sound", "off");
		store.close();
		store.open();
		assertArrayEquals(bytes, store.getBytes("data"));
		assertEquals("off", store.getString("sound"));
	}

	@Test
	public void keepsCharactersOfMoreThanOneByte() {
		final KeyValueStore store = open("accents");
		final byte[] bytes = { 1, 2, 3 };
		store.putString("h\u00e9ros", "\u00e9p\u00e9e");
		store.putBytes("cl\u00e9", bytes);
		assertEquals("\u00e9p\u00e9e", store.getString("h\u00e9ros"));
		assertArrayEquals(bytes, store.getBytes("cl\u00e9"));
	}

	@Test
	public void reportsWhetherAValueWasSaved() {
		// Puts on a store that was never opened must report failure instead of throwing.
		assertFalse(new KeyValueStore("unopened").putString("sound", "on"));
		assertFalse(new KeyValueStore("unopened").putBytes("data", new byte[1]));
		assertTrue(open("saved").putString("sound", "on"));
	}
}
