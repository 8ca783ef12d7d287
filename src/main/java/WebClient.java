/*
 * Serves as the MIDlet entry point and holds the text tables that the rest of the program reads by
 * index. On the first startApp it creates the display, the view and the browser in a fixed order,
 * reading the m_ch setting through readProperty, which tries the application properties and then
 * the "key:value" lines of a bundled resource. Later startApp calls, after pauseApp has set the
 * paused flag, only choose which screen becomes current. destroyApp calls browser.saveExitTime,
 * whose counterpart readExitTime runs during startup.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class WebClient extends MIDlet {
    /**
     * Guards the startup steps so they run once; later startApp calls only pick the current
     * screen.
     */
    private boolean firstStart = true;
    public Display display;
    /**
     * Set by pauseApp and cleared at the end of each startApp.
     */
    private boolean paused = false;
    /**
     * Read only on a resume from pause: when true, the screen that was current stays current
     * instead of view.
     */
    public boolean showMainScreen = false;
    public a view;
    /**
     * Gets the same value as view.stateFound during startup.
     */
    public boolean ready = false;
    /**
     * Static, so other classes can reach the instance built in startApp; null until then.
     */
    public static am browser = null;
    /**
     * Holds the m_ch value read at startup, and configured holds the result of ag.hasText on it.
     */
    public static String channel = null;
    public static boolean configured = false;
    /**
     * These tables are read by index, so inserting or removing an entry shifts every later index.
     * Empty entries only hold a position.
     */
    public static final String[] mainMenuItems = {"Open", "Navigation", "Tools", "Phone", "Settings", "Exit",
                                                                          "Home", "Enter URL", "Quick Search", "Bookmarks",
                                                                          "Search", "Site", "Faq", "Refresh",
                                                                          "Back", "Forward", "Save Target As", "System Settings",
                                                                          "Display Settings", "Network Settings",  "Browser Settings",
                                                                          "Forward", "Back", "Window", "Next", "Previous", "New Tab",
                                                                          "Close Current Tab", "Background","A New Tab",
                                                                          "Open",  "Bookmark","Refresh","Send SMS",
                                                                          "Personal settings","Copy","Selected text",  "Select the link",
                                                                          "The Current Screen","File Browser",  "File","Download Manager",
                                                                          "Save Target As","Shortcuts","Restore Default","Clear History",
                                                                          "Find","Enlarge Picture","Page content",
                                                                          "Save to Online Disk","Make a Call", "Mode-Night / Normal", "Switch", "Rotate",
                                                                          "Test Connection", "Minimize Ucweb", "Close Background Tab", "Save Image", "Close"};
    /**
     * KeyMapCanvas labels its Save command with index 2 and its Back command with index 7.
     */
    public static final String[] commandLabels = {"Menu", "Cancel", "Save" ,"Forward", "Back", "Ok", "Cancel", "Back", "Switch"};
    public static final String[] inputLabels = {"Ok", "Cancel", "Clear Text", "Paste", "Input history"};
    public static final String[] loadingStatus = {"Network Connection", "Analysis of Data ", "Loading Data ",
                                                                           "Loaded ", "Re-publishing ", "Loading Images", "Network [2]",
                                                                           "Faild to Connect", "Sending Requests", "WAP analysis of the data ",
                                                                           "WAP load data ","Refresh the page", "Waiting", "Loading ..."};
    /**
     * Indexes 1 to 3 are empty and only keep the later entries at 4 and 5.
     */
    public static final String[] errorMessages = {"JAVA Have abnormal running", "", "", "", "Memory, Clear the Cache, or Close the Window Useless",
                                                                 "RMS use of space"};
    public static final String[] errorPageStrings = {"Open the wrong page!","Error code:"," *Check the network configuration is correct",
                                                                      " *Please check the URL input is correct",
                                                                      " *This site may be temporarily unavailable or too busy, please try again later",
                                                                      "Please try the following steps:", "Back", "Try again", "Home","Try Search", "UCWEB error"};
    public static final String[] settingsLabels = {"Font Size", "Small", "Medium", "Big","Picture quality", "No Image",
                                                                    "Micro", "Low Color", "Standard", "Full Color", "Network Mode",
                                                                    "Monternet", "Direct Internet", "Cached pages", "Sub-text",
                                                                    "Download Type", "Use Default Browser", "Breakpoint Resume",
                                                                    "Pre-reading type", "No pre-reading", "Text", "Text and Picture",
                                                                    "Smooth Scrolling", "Full-Screen View", "System Settings", "Save Success",
                                                                    "Second Link", "Preservation of information landing",
                                                                    "Login automatically", "Browser type","User-Agent",
                                                                    "WAP compression transit","Browser", "Page optimization",
                                                                    "Content Folding", "Do not use sub -", "Do not use", "UA type",
                                                                    "Shadow connection (Connection will Continue till Exit)",
                                                                    "Background light settings", "Rotate Settings", "Rotata Left",
                                                                    "Rotate Right", "Scroll bar settings", "Not set", "Proxy Settings",
                                                                    "Deputy default"};
    public static final String[] dialogStrings = {"Button", "Reset", "Enter the URL", "Search", "WAP Navigation",
                                                                   "Internet Navigation", "Network normal","Network Check Finish",
                                                                   "Abnormal network initialization, the resumption of UCWEB completion of the initialization!",
                                                                   "Bookmarks", "History", "", "", "", "", "", "", "", "To Download from built-in Browser click YES, If you click NO, Ucweb will download file!",
                                                                   "Unnamed", "Please enter keywords", "Traffic Statistics", "image",
                                                                   "Phone Number", "News content", "Send","Recommend To Friends",
                                                                   "UCWEB mobile phone browser for change like a PC! WWW and WAP Station enjoyed rapid, music, pictures, easy to download pages, mail feature allows you to easily send and receive strong recommendation!! In wap.browser.example download.",
                                                                   "Send SMS", "Tips", "You are Using UCWEB 6.2 English ver translated by -sampleuser, Sure to Exit?", "Pixel", "Tips","Copy Failure","Contents of the clipboard is empty!",
                                                                   "Clipboard", "Ok", "Edit", "Remove", "Delete All!", "Back", "Login",
                                                                   "Page Properties", "URL of the page", "URL link", "Image URL",
                                                                   "Available Memory", "A Total of Memory", "Operation Successfull", "Confirmation to do this?",
                                                                   "Operation Failed!", "Browse ...", "No record of the input!",
                                                                   "URL of the page", "Focus Picture URL", "Focus URL link", "Page Title",
                                                                   "The number of pictures", "The number of objects", "The Total Memory",
                                                                   "Available Memory", "Upload", "Download", "Page cache",
                                                                   "Input history", "Visited History", "Traffic", "Cookies",
                                                                   "Clear success!", "Edit This", "Mistake", "Search Engines", "To limit the number of window", " \"OK\" to call the built-in browser to download and install; \"Cancel\" will be used Ucweb download manager, can not be installed immediately", "UCWEB mobile phone browser for change like a PC! WWW and WAP Station enjoyed rapid, music, pictures, easy to download pages, mail feature allows you to easily send and receive strong recommendation!! In wap.browser.example download. Chinese   \u00bb English   Translate", "Original", "Screen adaptation"};
    public static final String[] bookmarkStrings = {"Bookmarks", "Menu", "Back","Open", "Add", "Bookmarks", "Folder",
                                                                        "Management", "Edit", "Move Up", "Down", "Move", "Synchronous Management",
                                                                        "Remove", "Delete All!", "Export", "Import", "Add a Bookmark",
                                                                        "New Directory", "Title", "Path", "Save", "Modify a Bookmark",
                                                                        "Amend the list", "Ok", "Confirmed to Delete a Bookmark?",
                                                                        "Folder", "/", "Confirmed to Delete all Bookmarks?",
                                                                        "Input incomplete, please fill in after complete!",
                                                                        "Synchronize Bookmarks","Open in New Tab"};
    /**
     * KeyMapCanvas reads index 0 for its restore command, index 1 for unbound rows and index 3 for
     * the notice after saving.
     */
    public static final String[] shortcutStrings = {"Restore Default", "UnSpecified",
                                                                        "The shortcut keys can not be changed!", "Save it!"};
    public static final String[] updateStrings =  { "Check for Updates", "Tip:" , "Upgrade:", "Upgrade package download address (with own browser download):"};
    public static final String[] omaStrings = {"OMA Download", "Oma identified through the agreement to download files?", "Type", "Name", "Size", "Vendor", "ObjectURI", "InstallNotifyURI", "NextURI", "InstallParam", "OMA description of the error, OjbectURI does not exist"};
    public static final String[] fileManagerStrings = {"File System", "Back", "Menu", "Open", "Remove", "Copy", "Paste", "Rename", "Operation", "Properties", "Location", "Size", "Modified","Readable","Writable", "Hide", "Name","Copy the success of the folder choose Paste.","Please copy the files!","Select Directory","Exit", "Select File", "Operation Faild!", "Download", "File Name", "Please enter the file name", "Save Path", "Please select the directory", "Save", "Save invalid directory, select the directory!","Failure of the operation, select an effective part of the phone directory could not be saved .* suffix known as the jar, jad files of the *. ","File already exists, if you want to save, please enter the file name!"};
    public static final String[] downloadStrings = {"Switch", "Exit", "Download Manager", "Stop Download", "Continue to Download", "Re-download", "To delete the task", "Wait", "Cancel", "Done", "Mistake", "Remove the source file", "Task", "Done", "Wait", "For more information", "Save Path", "File Size", "Has Been Downloaded", "Speed", "File Browser","Breakpoint to support Resume","Delete All!","Failure to create documents","Upload data ..","Disk space","Surplus","New Download"};
    public static final String[] themeStrings = {"Interface Themes", "Classic mode", "Simple", "Wild Desert", "Dark Red", "Grass Green", "Night mode"};
    public static final String[] startupStrings = {"Initialization", " Ucweb 6.2 Eng", " Configuration data", " Dynamic Data", " Check for Updates...", " Update data...", " Into the UCWEB", " Cancellation of operations", " Testing Network", " Welcome to Ucweb 6.2", " Starting"," Network testing finished"};
	public static final String[] quickTabStrings ={"Ok","To Open a New Tab","Paste URL","Clear Text","Back","Remove"};

    // Reads an application property, falling back to "key:value" lines of the bundled "data" resource
    private final String readProperty(String key) {
        // Application properties take precedence; the resource is opened only when this returns
        // null.
        String data = getAppProperty(key);
        if (data == null) {
            InputStream stream = null;
            // A key or value longer than 512 bytes runs past the buffer; the exception is caught
            // below and the result stays null.
            byte[] buffer = new byte[512];
            int pos = 0;
            // True once the text before a colon on the current line has equalled key; from then on
            // the buffer collects the value.
            boolean keyMatched = false;
            try {
                // Looked up relative to this class; a missing resource gives null, and the loop is
                // skipped.
                stream = getClass().getResourceAsStream("data");
                readLoop:
                while (stream != null) {
                    // Bytes are stored one by one as read, so a multi-byte UTF-8 character fills
                    // several buffer slots and counts against the 512-byte limit.
                    int c = stream.read();
                    switch (c) {
                        // A bare line feed only resets the line. A matching line must end with a
                        // carriage return or the end of the stream to be returned.
                        case '\n':
                            pos = 0;
                            keyMatched = false;
                            break;
                        case -1:
                        case '\r':
                            if (keyMatched) {
                                // Example: the line "m_ch:abc" followed by "\r\n" returns "abc"
                                // for key m_ch.
                                data = new String(buffer, 0, pos, "UTF-8");
                                break readLoop;
                            }
                            // Reaching the end of the stream on a line that did not match ends the
                            // search with null.
                            if (c == -1) {
                                break readLoop;
                            }
                            // A line that did not match is dropped at its end, so a key is only
                            // compared with text from the start of a line.
                            pos = 0;
                            keyMatched = false;
                            break;
                        // Only the colon that ends the wanted key starts the value. Any other colon
                        // is stored, so the value "a:b" is read back as "a:b".
                        case ':':
                            // Every colon before a match decodes and compares the whole text so
                            // far. In "x:m_ch:v" the first colon compares "x" and the second
                            // "x:m_ch", so that line never matches m_ch.
                            if (!keyMatched && key.equals(new String(buffer, 0, pos, "UTF-8"))) {
                                pos = 0;
                                keyMatched = true;
                                break;
                            } else {
                                buffer[pos++] = (byte)c;
                                break;
                            }
                        default: 
                            buffer[pos++] = (byte)c;
                            break;
                    }
                }
            } catch (Exception exception) {
            }
            // Reached after both normal and failed reads, so the stream is closed either way.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception exception2) {
                }
            }
        }
        return data;
    }

    protected void startApp() {
        if (firstStart) {
            firstStart = false;
            // Order matters: display and view exist before the channel, configuration and browser
            // steps run. view.showStage(1..3) is called between the stages.
            try {
                display = Display.getDisplay(this);
                // view receives this MIDlet and gets the stage calls below; it becomes current at
                // the end of startApp unless the resume branch applies.
                view = new a(this);
                // m_ch is looked up in the application properties first, then in the bundled data
                // resource.
                channel = readProperty("m_ch");
                configured = ag.hasText(channel);
                ag.setMidlet(this);
                // The result of ag.storeExists(am.STATE_STORE) is copied to view.stateFound and
                // ready, and its negation to view.firstRun.
                boolean stateFound = ag.storeExists(am.STATE_STORE);
                view.stateFound = stateFound;
                ready = stateFound;
                view.firstRun = !view.stateFound;
                view.showStage(1);
                // The 500 ms pause happens only when firstRun is false, that is, when the browser's
                // state store exists.
                try {
                    if (!view.firstRun) {
                        Thread.sleep(500L);
                    }
                } catch (Exception ignored) {
                }
                browser = new am(this);
                view.showStage(2);
                browser.loadKeyCodes();
                view.showStage(3);
                // Must run before the check below, which reads lastExitTime.
                browser.readExitTime();
                // setFullScreenMode(false) and showStatus(99) run either when stateFound is false and
                // lastExitTime is nonzero, or when view.stage is -1. Otherwise browser.show(true) runs,
                // and its result is not used.
                if (!stateFound && browser.lastExitTime != 0L ||  view.stage == -1) {
                    browser.setFullScreenMode(false);
                    browser.showStatus(99);
                } else {
                    browser.show(true);
                }
            } catch (Exception e) {
                display.setCurrent(browser);
            } catch (Error err) {
                display.setCurrent(browser);
            }
        }
        // On a resume after pauseApp, when showMainScreen is set or view was never created, the
        // screen that was current is set again, or browser when none is. Otherwise view is made
        // current, which on the first start happens whenever view was created, since paused is
        // still false.
        if (paused && (showMainScreen || view == null)) {
            display = Display.getDisplay(this);
            if (display.getCurrent() != null) {
                display.setCurrent(display.getCurrent());
            } else {
                display.setCurrent(browser);
            }
        } else if (view != null) {
            display.setCurrent(view);
        }
        // Cleared last, so the resume branch above still sees the flag set by pauseApp.
        paused = false;
    }

    protected void pauseApp() {
        // Only records the pause; startApp reads it on the next resume.
        paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        // Pairs with readExitTime in startApp, whose lastExitTime helps choose between
        // showStatus(99) and show(true).
        browser.saveExitTime();
    }
    
}
