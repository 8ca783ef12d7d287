/*
 * Tests WebClient start-up through the emulator driver: the browser shown with default keys on a
 * first start, an open editor kept across pause and resume, the exit time saved on close turning
 * the next start into a return, and where the channel setting comes from.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WebClientTest {
    @Test
    public void startShowsTheBrowserWithTheDefaultKeys() throws Exception {
        WebClient midlet = Phone.start();
        assertSame(WebClient.browser, Phone.current());
        assertNull(midlet.view);
        int[][] keys = WebClient.browser.keyCodes;
        // 31 shortcut rows, each expected to start at its default code.
        assertEquals(31, keys.length);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i][1], keys[i][0]);
        }
        // ready is expected false on a first start and true after a saved exit.
        assertFalse(midlet.ready);
    }

    @Test
    public void resumeBringsBackTheOpenEditor() throws Exception {
        WebClient midlet = Phone.start();
        am browser = WebClient.browser;
        Phone.command(WebClient.mainMenuItems[43]);
        Object editor = Phone.current();
        assertTrue(editor instanceof KeyMapCanvas);
        Phone.pause();
        // Resuming is expected to bring back the editor rather than the browser.
        Phone.resume();
        assertSame(editor, Phone.current());
        assertSame(browser, WebClient.browser);
        assertNull(midlet.view);
    }

    @Test
    public void exitTimeMakesTheNextStartNotAFirstStart() throws Exception {
        Phone.start();
        long before = System.currentTimeMillis();
        Phone.close();
        long after = System.currentTimeMillis();
        long started = System.currentTimeMillis();
        WebClient midlet = Phone.restart();
        // The restart is expected to take at least 500 ms.
        assertTrue(System.currentTimeMillis() - started >= 500);
        assertTrue(midlet.ready);
        assertTrue(WebClient.browser.lastExitTime >= before && WebClient.browser.lastExitTime <= after);
        assertSame(WebClient.browser, Phone.current());
    }

    @Test
    public void channelComesFromTheApplicationPropertyElseFromData() throws Exception {
        Phone.start("--propertiesjad", "src/test/resources/webclient.jad");
        assertEquals("jad-channel", WebClient.channel);
        assertTrue(WebClient.configured);
        // The data resource's last line holds the key with a colon in its value and no line end.
        Phone.start();
        assertEquals("data:channel", WebClient.channel);
        assertTrue(WebClient.configured);
    }
}
