import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Browser screen. Its state store STATE_STORE holds the time of the last exit.
 */
public final class am extends Canvas implements CommandListener {
    // Width and height of the browser screen, set in the constructor.
    public static int screenWidth;
    public static int screenHeight;
    // Name of the record store that holds the browser's state.
    public static final String STATE_STORE = "browser";
    private WebClient midlet;
    // Shortcut key table: rows of { code, default code }, as KeyMapCanvas builds it.
    public int[][] keyCodes;
    // Time of the browser's last exit, 0 when none is stored.
    public long lastExitTime = 0L;

    public am(WebClient midlet) {
        this.midlet = midlet;
        // Static, so the last browser built sets the size for every user.
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Tests find this command by the same label. commandAction does not check which command
        // came, as this is the only one.
        addCommand(new Command(WebClient.mainMenuItems[43], Command.SCREEN, 1));
        setCommandListener(this);
    }

    // Loads the shortcut key table, with saved keys applied.
    public void loadKeyCodes() {
        keyCodes = new KeyMapCanvas().keyCodes;
    }

    // Reads the time of the last exit.
    public void readExitTime() {
        String time = ar.read(STATE_STORE);
        // Stored text that is not a whole number throws NumberFormatException here.
        lastExitTime = time == null ? 0L : Long.parseLong(time);
    }

    // Writes the time of exit.
    public void saveExitTime() {
        // Milliseconds kept as decimal text, the form readExitTime parses back.
        ar.write(STATE_STORE, String.valueOf(System.currentTimeMillis()));
    }

    // Puts the browser on screen in place of the splash, and returns whether it did.
    public boolean show(boolean show) {
        // With false nothing changes, and whatever screen is current stays.
        if (!show) {
            return false;
        }
        // view is null whenever the browser has been shown, as the start and resume tests check.
        midlet.view = null;
        midlet.display.setCurrent(this);
        return true;
    }

    // Titles the browser with loadingStatus[n], or none when n is outside it, and shows it.
    public void showStatus(int n) {
        // A negative or too large n clears the title rather than failing.
        setTitle(n >= 0 && n < WebClient.loadingStatus.length ? WebClient.loadingStatus[n] : null);
        show(true);
    }

    // Shows text as an information alert, then next.
    public void showNotice(String text, Displayable next) {
        // The alert keeps its default timeout, and next becomes current once it is dismissed.
        midlet.display.setCurrent(new Alert(null, text, null, AlertType.INFO), next);
    }

    // The one command, Shortcuts, opens the shortcut key editor.
    public void commandAction(Command c, Displayable d) {
        // Each choice builds a fresh editor.
        midlet.display.setCurrent(new KeyMapCanvas(midlet.display, this));
    }

    protected void paint(Graphics g) {
        new e(g).fillGradient(0xffffff, 0xbfff, 0, 0, getWidth(), getHeight(), 0, false);
    }
}
