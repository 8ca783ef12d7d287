import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Static helpers shared by the screens.
 */
public final class ag {
    static MIDlet midlet;

    // Joins the three strings in order.
    static String join(String first, String second, String third) {
        // A null second or third string is appended as the text "null".
        return new StringBuffer(first).append(second).append(third).toString();
    }

    // True when the string is neither null nor empty.
    static boolean hasText(String text) {
        return text != null && text.length() > 0;
    }

    static void setMidlet(MIDlet owner) {
        midlet = owner;
    }

    // True when a record store of this name exists.
    static boolean storeExists(String name) {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores returns null when the MIDlet has no stores, which counts as not found.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
