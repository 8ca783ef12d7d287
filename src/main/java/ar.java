import javax.microedition.rms.RecordStore;

/**
 * Stored text: each store holds one record, the text in UTF-8. Record store errors end a call
 * quietly, so a failed read returns null.
 */
public final class ar {
    private static final String KEYS_STORE = "shortcuts";

    // Stores the shortcut key text.
    static void saveKeys(String keys) {
        write(KEYS_STORE, keys);
    }

    // The stored shortcut key text, or null when none is stored.
    static String loadKeys() {
        return read(KEYS_STORE);
    }

    // Keeps text as the one record of the named store, created when missing.
    static void write(String name, String text) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // Encoded as UTF-8, the charset read decodes with.
            byte[] data = text.getBytes("UTF-8");
            // The first record added to a new store gets id 1, so later writes replace that record
            // and the store keeps exactly one.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception exception) {
        }
    }

    // The text of the named store's record, or null when there is none.
    static String read(String name) {
        String text = null;
        try {
            // false: a missing store throws, and the catch turns that into a null result.
            RecordStore store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() > 0) {
                text = new String(store.getRecord(1), "UTF-8");
            }
            store.closeRecordStore();
        } catch (Exception exception) {
        }
        // Null also when the store exists but holds no record.
        return text;
    }
}
