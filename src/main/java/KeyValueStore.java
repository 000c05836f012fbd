import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * A class for storing and retrieving small key/value pairs 
 * in the record store.
 * Each record holds the key, a separator and the value.
 */
public final class KeyValueStore {
	
	/**
	 * The separator character used in a key-value pair. Records are stored as key, then "|",
	 * then value, so a key holding "|" would make getString split in the wrong place.
	 */
	private static String SEPARATOR = "|";
	private String storeName = null;	
	private RecordStore recordStore = null;
	/**
	 * Set after every add so the next findRecord rebuilds the enumeration to include new or
	 * deleted records.
	 */
	private boolean needsRebuild = false;
	private RecordEnumeration enumerator = null;

	/** 
	 * Constructs a record store object for specified name.
	 * Use open() to open the record store.
	 * @param storeName the name of the record store for storing the data
	 */
	public KeyValueStore(String storeName) {
		this.storeName = storeName;
	}
	
	/** 
	 * Opens the record store.
	 * If store is already open, store will be closed, and opened again.
	 * Must be called successfully before other operations can utilize the store.
	 * Call close() to close the record store.
	 * @return true if the store was opened successfully, false otherwise
	 */
	public final boolean open() {
		if (storeName == null) {
			return false;
		}
		
		try {			
			if (recordStore != null) {
				// already opened
				close();
			}
			
			// open this record store
			recordStore = RecordStore.openRecordStore(storeName, true);
			
			// no filter
			// no sorting
			enumerator = recordStore.enumerateRecords(null, null, false);
			
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	/** 
	 * Closes the record store
	 */
	public final void close() {
		try {
			if (recordStore != null)
				recordStore.closeRecordStore();
			
			recordStore = null;			
			
	        // Throws NullPointerException when the enumerator was never created, but the catch
	        // swallows it after the store is already closed.
	        enumerator.destroy();
	        enumerator = null;
		}
		catch (Exception ex) {
		
		}
	}
	
	/**
	 * Retrieves the string value for a specified key.
	 * @param key the key of the value to read.
	 * @return the value of the key
	 */
	public final String getString(final String key) {
		String keyValue = null;
		int recordIndex = -1;
		
		try {
			if ((recordIndex = findRecord(key)) != -1) {
				keyValue = new String(recordStore.getRecord(recordIndex));
				// Everything after the first separator is the value; a missing separator gives
				// indexOf of -1, so the whole record is returned.
				keyValue = keyValue.substring(keyValue.indexOf(SEPARATOR) + 1);
			}
		}
		catch (Exception ex) {
			keyValue = null;
		}
		return keyValue;
	}
	
	/**
	 * Retrieves the bytes for a specified key.
	 * @param key the key of the value to read.
	 * @return the value of the key.
	 */
	public final byte[] getBytes(final String key) {
		byte[] keyValue = null;
		byte[] record = null;
		int recordIndex = -1;
		
		try {
			if ((recordIndex = findRecord(key)) != -1) {
				record = recordStore.getRecord(recordIndex);
				// Value length is record length minus key and separator; a 10-byte record under
				// key "ab" gives 7 bytes. Key length is counted in bytes, as putBytes writes it.
				final int keyLength = key.getBytes().length;
				keyValue = new byte[record.length - keyLength - SEPARATOR.length()];
				System.arraycopy(record, keyLength + SEPARATOR.length(), keyValue, 0, keyValue.length);
			}
		}
		catch (Exception ex) {
			keyValue = null;
		}
		return keyValue;
	}

	/**
	 * Saves a string value for a specified key.
	 * The key becomes one part of a key/value pair.
	 * If the key exists, this will overwrite the existing record.
	 * Otherwise, a new record is added to store the key/value pair.
	 * @param key the key to retrieve the string
     * @param value the string to save, this is the value for the key
	 * @return true if the value was saved, false otherwise
	 */	
	public final boolean putString(final String key, final String value) {
		try {
			final byte[] record = (key + SEPARATOR + value).getBytes();
			// make sure there's enough room for this key
			if (recordStore.getSizeAvailable() > record.length) {
				// Old record is removed first so each key keeps at most one record.
				deleteKey(key);
				needsRebuild = true;
				recordStore.addRecord(record, 0, record.length);
				return true;
			}
		}
		catch (Exception ex) {
		
		}		
		return false;
	}
	
	/**
	 * Writes data from the given byte array
	 * to the record store.
	 * @param key the key to map the byte array to
	 * @param value the value for the key
	 * @return true if the value was saved, false otherwise
	 */
	public final boolean putBytes(final String key, final byte[] value) {
		try {
			final byte[] keyBytes = key.getBytes();
			final int keyLength = keyBytes.length;
			// make sure there's enough room for this key
			if (recordStore.getSizeAvailable() > keyLength + SEPARATOR.length() + value.length) {
				deleteKey(key);
				needsRebuild = true;
				// Layout matches getBytes: key bytes, separator byte, then the raw value.
				byte[] record = new byte[keyLength + SEPARATOR.length() + value.length];				
				System.arraycopy(keyBytes, 0, record, 0, keyLength);
				System.arraycopy(SEPARATOR.getBytes(), 0, record, keyLength, SEPARATOR.length());
				System.arraycopy(value, 0, record, keyLength + SEPARATOR.length(), value.length);
				recordStore.addRecord(record, 0, record.length);
				return true;
			}
		}
		catch (Exception ex) {
		
		}
		return false;
	}

	/**
	 * Removes a key and its value from the store.
	 * @param key the key to remove
	 */
	private void deleteKey(final String key) {
		try {
			int keyRecord = -1;
			if ((keyRecord = findRecord(key)) != -1) {
				recordStore.deleteRecord(keyRecord);
			}
		}
		catch (Exception ex) {
		
		}
	}
	
	/**
	 * Finds a record that starts with the given key name.
	 * @param key the key to search for
	 * @return the id of the record having the specified key,
	 *         or return -1 if not found
	 */
	private int findRecord(final String key) {
		try {
            if (needsRebuild) {
				needsRebuild = false;			
				// rebuild() picks up changes made since the enumeration was built
				enumerator.rebuild();
            }
            // rewind to the first record; rebuild() need not do so
            enumerator.reset(); 
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		try {
			while (enumerator.hasNextElement()) {
				try {
					final int recordId = enumerator.nextRecordId();
					// Only the first key-plus-separator bytes are compared, so key "a" does not
					// match record "ab|x". A record shorter than that throws and is skipped.
					if ((new String(recordStore.getRecord(recordId), 0, key.getBytes().length + SEPARATOR.length()))
							.startsWith(key + SEPARATOR)) {

						// found record for this key
						return recordId;
					}
				} 
				catch (Exception ex) {
					// skip records that cannot be read as this key
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
		return -1;
	}
	
	
	/**
	 * Returns the total size in bytes of the record store.
	 * Could be used to determine if there is enough room to save something.
	 * @return the total size (bytes) of the record store.
	 */
	public final int getTotalSize() {
		try {
			return recordStore.getSize() + recordStore.getSizeAvailable();
		}
		catch (Exception ex) {}
		return 0;
	}

	/**
	 * Returns the free space in bytes of the record store.
	 * Could be used to determine if there is enough room to save something.
	 * @return the remaining size (bytes) of the record store.
	 */
	public final int getFreeSpace() {
		try {
			return recordStore.getSizeAvailable();
		}
		catch (Exception ex) {}
		return 0;
	}
}
