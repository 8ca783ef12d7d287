/*
 * Tests the shortcut key editor through the emulator driver: editing rows with keys, the text
 * saved in the shortcuts store, parsing of key names, loading saved text into the key table, and
 * the gradient image used for the highlight bar. Each test calls Phone.start for a new emulator,
 * so the record stores begin empty.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class KeyMapCanvasTest {
    // The saved fields: [0] is empty, row n is at [n + 1].
    private static String[] saved() {
        // The -1 limit keeps trailing empty fields, so rows saved empty still count and 31 rows
        // give 32 fields.
        return ar.loadKeys().split("\\|", -1);
    }

    @Test
    public void savedKeysReachTheBrowserAndTheNextStart() throws Exception {
        Phone.start();
        Phone.command(WebClient.mainMenuItems[43]);
        Phone.keys('#', '5');
        Phone.command(WebClient.commandLabels[2]);
        String[] fields = saved();
        assertEquals(32, fields.length);
        assertEquals("#+5", fields[1]);
        assertEquals("0", fields[17]);
        // Row 0, saved as "#+5", is expected to load as code -1006, while row 16 keeps its default
        // '0'.
        assertEquals(-1006, WebClient.browser.keyCodes[0][0]);
        assertEquals('0', WebClient.browser.keyCodes[16][0]);
        assertEquals(WebClient.shortcutStrings[3], ((Alert) Phone.current()).getString());
        // Dismissing the saved notice is expected to return to the browser.
        Phone.command("OK");
        assertSame(WebClient.browser, Phone.current());
        Phone.close();
        // Restart keeps the record stores, so the next start reads the saved keys back.
        Phone.restart();
        assertEquals(-1006, WebClient.browser.keyCodes[0][0]);
        assertEquals('0', WebClient.browser.keyCodes[16][0]);
    }

    @Test
    public void keyCodeOfNamesDigitsStarAndHashKeys() {
        assertEquals('7', KeyMapCanvas.keyCodeOf("7"));
        assertEquals('*', KeyMapCanvas.keyCodeOf("*"));
        assertEquals(-1012, KeyMapCanvas.keyCodeOf("#+#"));
        // Empty text and a name longer than one key give the no-key code -9999999.
        assertEquals(-9999999, KeyMapCanvas.keyCodeOf(""));
        assertEquals(-9999999, KeyMapCanvas.keyCodeOf("97"));
    }

    @Test
    public void aPressedKeyMovesToTheSelectedRow() throws Exception {
        Phone.start();
        Phone.command(WebClient.mainMenuItems[43]);
        Canvas editor = (Canvas) Phone.current();
        // Row 0 takes "#+#" from row 22; up wraps to row 30, which takes "5" from row 5.
        Phone.keys('#', '#', editor.getKeyCode(Canvas.UP), '5', '#');
        // A "#" pressed more than 50 seconds ago no longer adds "#+" to the next key.
        Field pressed = KeyMapCanvas.class.getDeclaredField("prefixTime");
        pressed.setAccessible(true);
        pressed.setLong(editor, System.currentTimeMillis() - 50001);
        Phone.keys('5');
        Phone.command(WebClient.commandLabels[2]);
        String[] fields = saved();
        assertEquals("#+#", fields[1]);
        assertEquals("0", fields[23]);
        assertEquals("5", fields[31]);
        // After the moves, row 22 is expected to hold "0" and row 5 to be empty.
        assertEquals("", fields[6]);
    }

    @Test
    public void savedTextSetsOnlyTheRowsItHolds() throws Exception {
        Phone.start();
        // The fields after the leading empty one set rows 0 to 2, so row 1 is cleared and row 3
        // keeps its default '3'.
        ar.saveKeys("|5||*");
        int[][] keys = new KeyMapCanvas().keyCodes;
        assertEquals('5', keys[0][0]);
        assertEquals(-9999999, keys[1][0]);
        assertEquals('*', keys[2][0]);
        assertEquals('3', keys[3][0]);
        // Without a leading "|", the single field is field 0, which sets no row.
        ar.saveKeys("5");
        assertEquals('0', new KeyMapCanvas().keyCodes[0][0]);
    }

    @Test
    public void highlightBarBlendsEachPairOfColoursInEqualBands() {
        Phone.start();
        // Two bands over 6 rows: row 3 gives band 3*2/6 = 1 and bandTop 3, so each band blends
        // over 3 steps, and the middle step is 0xfe*1/2 = 0x7f per channel.
        Image bar = e.gradientImage(new int[] { 0x000000, 0xfefefe, 0x000000 }, 1, 6);
        int[] pixels = new int[6];
        bar.getRGB(pixels, 0, 1, 0, 0, 1, 6);
        int[] expected = { 0x000000, 0x7f7f7f, 0xfefefe, 0xfefefe, 0x7f7f7f, 0x000000 };
        for (int row = 0; row < 6; row++) {
            // The mask drops the alpha byte that gradientImage sets to 0xff.
            assertEquals(expected[row], pixels[row] & 0xffffff);
        }
    }
}
