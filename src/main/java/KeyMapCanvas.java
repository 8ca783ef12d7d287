/*
 * Lets the user bind phone keys to browser functions on a scrolling list with one row per
 * function, and turns those bindings into key codes. Each row pairs a key name such as "5" or
 * "#+5" with a function label. Pressing a key writes its name into the selected row and moves that
 * name off any row that held it. Save joins the names into one "|"-separated string passed to
 * ar.saveKeys and rebuilds keyCodes for the browser, while loadSavedKeys reads ar.loadKeys back
 * into whichever table a constructor built. The no-argument constructor builds only keyCodes, the
 * two-argument one only keyLabels.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KeyMapCanvas extends Canvas implements CommandListener
{ private Display display;
  private am browser;
  /**
   * Row table: [row][0] is the bound key name, empty when unbound, and [row][1] is the function
   * label; its row order matches keyCodes.
   */
  private String[][] keyLabels;
  /**
   * Per row, [0] is the code of the bound key and [1] the row's default code from initKeyCodes. It
   * is package-visible, unlike the other fields.
   */
  int[][] keyCodes;
  /**
   * Index of the highlighted row, kept between 0 and keyLabels.length - 1 by the key and pointer
   * handlers.
   */
  private int selected  = 0;
  /**
   * Pixel offset of the list: row r is drawn at r * rowHeight - scrollY.
   */
  private int scrollY   = 0;
  /**
   * One pixel more than the default font height, so 15 for a 14-pixel font.
   */
  private int rowHeight = Font.getDefaultFont().getHeight() + 1;
  /**
   * Set by a '#' press; the next key then forms a "#+" name if it comes within 50 seconds of
   * prefixTime.
   */
  private boolean prefixMode = false;
  private long prefixTime;
  /**
   * Upper bound on the values loadSavedKeys reads, equal to the length of whichever table the
   * constructor built.
   */
  private int rowCount = 0;
  /**
   * Selection bar image, built on the first paint that reaches the selected row and cleared by any
   * OK command so the next paint rebuilds it.
   */
  private Image highlight = null;
  
  /**
   * Only the code table is built, so keyLabels stays null and paint draws nothing but the
   * background.
   */
  public KeyMapCanvas()
  { initKeyCodes();
    rowCount = keyCodes.length;
    loadSavedKeys();
  }

  /**
   * Only the label table is built; keyCodes stays null until Save rebuilds it. commandAction tells
   * the commands apart by type and priority: OK with priority 1 saves, OK with priority 2 goes
   * back, and HELP restores defaults.
   */
  public KeyMapCanvas(Display display, am browser)
  { this.display = display;
    this.browser = browser;
    setFullScreenMode(false);
    addCommand(new Command(WebClient.commandLabels[2], Command.OK, 1));
    addCommand(new Command(WebClient.shortcutStrings[0], Command.HELP, 1));
    addCommand(new Command(WebClient.commandLabels[7], Command.OK, 2));
    setCommandListener(this);
    initKeyLabels();
    rowCount = keyLabels.length;
    loadSavedKeys();
  }

  /***
   Keymap function labels
   ***/
  private void initKeyLabels() {
    // Row order must match initKeyCodes, since Save pairs row i of both tables. The last seven
    // rows start unbound, with an empty key name.
    this.keyLabels = new String[][]
    { // Basic navigation keys
      { "0", "Return home" },
      { "1", "Right menu" },
      { "2", "Move up" },
      { "3", "Switch Tabs" },
      { "4", "On page / left-Mobile" },
      { "5", "Confirmation" },
      { "6", "Next page / right movement" },
      { "7", "Back" },
      { "8", "Down" },
      { "9", "Forward" },
      { "*", "Refresh" },
      // Mixed navigation keys
      { "#+0", "Enter Url" },
      { "#+1", "Tab - New background" },
      { "#+2", "Bookmarks" },
      { "#+3", "Tab - a" },
      { "#+4", "Bookmark" },
      { "#+5", "Search" },
      { "#+6", "Tab - close current" },
      { "#+7", "File browser" },
      { "#+8", "Copy" },
      { "#+9", "Header / footer" },
      { "#+*", "No plans / standards" },
      { "#+#", "Full-screen switch" },
      
      // function Menu
      { "", "The basic settings" },
      { "", "Pop-up menu" },
      { "", "Page Properties" },
      { "", "Clear Cache" },
      { "", "Download Managemer" },
      { "", "Night mode switch" },
      { "", "Rotate" },
      { "", "Save Image" },

    };
  }

  private void initKeyCodes() {
    // Default codes per row: the character code for "0" to "*", then -1001 to -1020 for the rest.
    // Each pair starts equal, and only column 0 is overwritten later.
    this.keyCodes = new int[][]
    { { '0', '0' }, { '1', '1' }, { '2', '2' }, { '3', '3' }, { '4', '4' }, { '5', '5' },
      { '6', '6' }, { '7', '7' }, { '8', '8' }, { '9', '9' }, { '*', '*' },
      { -1001, -1001 }, { -1002, -1002 }, { -1003, -1003 },
      { -1004, -1004 }, { -1005, -1005 }, { -1006, -1006 },
      { -1007, -1007 }, { -1008, -1008 }, { -1009, -1009 },
      { -1010, -1010 }, { -1011, -1011 }, { -1012, -1012 },
      { -1013, -1013 }, { -1014, -1014 }, { -1015, -1015 },
      { -1016, -1016 }, { -1017, -1017 }, { -1018, -1018 },
      { -1019, -1019 }, { -1020, -1020 }
    };
  }
  
  protected final void paint(Graphics g)
  { e painter = new e(g);
    painter.fillGradient(0xffffff, 0xbfff, 0, 0, am.screenWidth, am.screenHeight, 0, false);
    // With only codes built, paint stops after the background.
    if (this.keyLabels == null) return;
    int barY = 0, barWidth = 0, barHeight = 0;
    for (int row = 0; row < this.keyLabels.length; row++)
    { int rowTop = row * this.rowHeight;
      // Every row whose top lies above the bottom of the screen is drawn; rows scrolled above the
      // top get a negative y.
      if (rowTop - 1 < this.scrollY + getHeight())
      { if (row == this.selected)
        { barY = rowTop - 1 - this.scrollY;
          barWidth = am.screenWidth - 6;
          barHeight = this.rowHeight + 1;
          // The cached image keeps the size from the first paint until commandAction clears it.
          if (highlight == null) { // cache highlight image
            highlight = e.gradientImage(new int[] { 0x9acd, 0x87ceff, 0x87ceff, 0x9acd }, barWidth, barHeight);
          }
          g.drawImage(highlight, 2, barY, Graphics.LEFT | Graphics.TOP);
          painter.bevel(2, barY, barWidth, barHeight
            , new int[] { 0x4f4f4f, 0xcfcfcf }
            , new int[] { 0x4f4f4f, 0x9c9c9c }
            , false);

        }
        if (row == this.selected) { // text color
          g.setColor(0xffffff);
        } else {
          g.setColor(0x000000);
        }
        String key = this.keyLabels[row][0];
        // Unbound rows show shortcutStrings[1] in place of the empty key name, joined to the label
        // by " : ".
        key = ag.join(key != null && key.length() > 0 ? key : WebClient.shortcutStrings[1], " : ", keyLabels[row][1]);
        g.drawString(key, 6, rowTop - this.scrollY, Graphics.LEFT | Graphics.TOP);
      }
    }
  }
  
  protected final void pointerPressed(int x, int y)
  { int row = this.scrollY / this.rowHeight + y / this.rowHeight;
    // Touches below the last row are ignored; a negative row wraps to the last row.
    if (row > this.keyLabels.length - 1) return;
    this.selected = row;
    if (this.selected < 0) this.selected = this.keyLabels.length - 1;
    ensureVisible();
    repaint();
  }
  
  protected final void keyPressed(int keyCode)
  { boolean prefixFlag = this.prefixMode;
    // Elapsed time is checked even when no prefix is pending. prefixFlag keeps the state from
    // before this press so the name can still be built with "#+".
    long elapsed = System.currentTimeMillis() - this.prefixTime;
    if (elapsed > 50000L) { // The prefix is only effective within 50 seconds
      this.prefixMode = false;
      prefixFlag = false;
    }
    // Prefix enable 
    if (!this.prefixMode && keyCode == '#') {
      this.prefixMode = true;
      this.prefixTime = System.currentTimeMillis();
      return;
    }
    // Clear mixed prefix
    this.prefixMode = false;
    // Character keys are used as they are, other keys are mapped to game actions
    int game = keyCode > 0 ? keyCode : getGameAction(keyCode);
    // The game actions UP, LEFT, RIGHT and DOWN are 1, 2, 5 and 6, so digit characters from 48 up
    // never reach these cases. Both directions wrap around the list.
    switch (game)
    { case Canvas.DOWN:
      case Canvas.RIGHT: 
        if (++this.selected > this.keyLabels.length - 1)
          this.selected = 0;
        ensureVisible();
        repaint();
        return;
      case Canvas.LEFT:
      case Canvas.UP:
        if (--this.selected < 0) {
          this.selected = this.keyLabels.length - 1;
        }
        ensureVisible();
        repaint();
        return;
      }
    
    // Only positive codes get bound, and other keys without a matching game action are ignored.
    // The name starts as the decimal code, with "#+" in front after a prefix, so 'a' gives "97".
    // Digits use their character instead of "48" to "57".
    if (keyCode > 0) {
      StringBuffer sb = new StringBuffer();
      sb.append(prefixFlag ? "#+" : "");
      String keyName = keyCode + "";
      if (keyCode == '0') {
        keyName = "0";
      } else if (keyCode == '1') {
        keyName = "1";
      } else if (keyCode == '2') {
        keyName = "2";
      } else if (keyCode == '3') {
        keyName = "3";
      } else if (keyCode == '4') {
        keyName = "4";
      } else if (keyCode == '5') {
        keyName = "5";
      } else if (keyCode == '6') {
        keyName = "6";
      } else if (keyCode == '7') {
        keyName = "7";
      } else if (keyCode == '8') {
        keyName = "8";
      } else if (keyCode == '9') {
        keyName = "9";
      }
      keyName = sb.append(keyName).toString();
      
      // '#' and '*' replace the decimal name built above; with a prefix, '*' gives "#+*".
      if (keyCode == '#') {
        keyName = (prefixFlag ? "#+" : "") + "#";
      }
      if (keyCode == '*') {
        keyName = (prefixFlag ? "#+" : "") + "*";
      }
      
      // Swap with the row that already uses this key
      int i;
      // Example: with "0" on the selected row 0 and "#+5" on row 16, pressing # then 5 puts "0" on
      // row 16 and "#+5" on row 0.
      if ((i = indexOfKey(keyName)) >= 0) {
        keyLabels[i][0] = keyLabels[this.selected][0];
      }
      keyLabels[this.selected][0] = keyName;
      repaint();
    }
  }
  
  /**
   * Returns the last row whose name equals key, or -1 when none does; key must not be null.
   */
  private int indexOfKey(String key) {
    int result = -1;
    for (int idx = 0; idx < keyLabels.length; idx++) {
      if (!key.equals(this.keyLabels[idx][0])) {
        continue;
      }
      result = idx;
    }
    return result;
  }

  /**
   * A row above the view, and a row whose bottom falls below it, are both scrolled to the top.
   * With rowHeight 15, height 120 and selected 9, 150 > 120 gives scrollY 135.
   */
  private void ensureVisible()
  {
    if (this.selected * this.rowHeight < this.scrollY) {
      this.scrollY = this.selected * this.rowHeight;
    }
    if (this.selected * this.rowHeight + this.rowHeight > getHeight() + this.scrollY) {
      this.scrollY = this.selected * this.rowHeight;
    }
  }
  
  public final void commandAction(Command c, Displayable d)
  {
    int cmdType = c.getCommandType();
    if (cmdType == Command.OK) {
      // Clearing the cached bar covers both Save and Back.
      highlight = null;
      if (c.getPriority() == 1) { 
        // Save 
        StringBuffer sb = new StringBuffer();
        int i;
        for (i = 0; i < this.keyLabels.length; i++) {
          sb.append("|");
          sb.append(this.keyLabels[i][0]);
        }
        ar.saveKeys(sb.toString());
        // Resets column 1 to the defaults. Column 0 then takes the code of each row's name, and
        // keyCodeOf gives -9999999 for an empty or unknown name, as with the seven function rows
        // until they are bound.
        initKeyCodes();
        for (i = 0; i < this.keyCodes.length; i++) {
          keyCodes[i][0] = keyCodeOf(this.keyLabels[i][0]);
        }
        
        this.browser.keyCodes = this.keyCodes;
        // Notice
        this.browser.showNotice(WebClient.shortcutStrings[3], this.browser);
      } else { // Back
        this.display.setCurrent(this.browser);
      }
    } else if (cmdType == Command.HELP) { // Restore defaults
      // Restores the default names on screen only; ar is not called until Save.
      initKeyLabels();
      repaint();
    }
  }
  
  /**
   * Each "|" starts a value that runs to the next "|" or to the end, so "|0||5" gives "0", "" and
   * "5" for rows 0 to 2. Rows past the saved count keep their defaults, and parsing stops after
   * rowCount values. Saved data without any "|" is ignored.
   */
  private void loadSavedKeys() {
    String input = null;
    if ((input = ar.loadKeys()) == null || input.length() == 0) {
      return;
    }
    if (input.indexOf("|") == -1) {
      return;
    }
    int count = 0;
    int pos;
    while ((pos = input.indexOf("|")) != -1) {
      input = input.substring(pos + 1);
      String value = null;
      if ((pos = input.indexOf("|")) > -1) {
        value = input.substring(0, pos);
      } else {
        value = input;
      }
      if (this.keyLabels != null) {
        this.keyLabels[count][0] = value;
      }
      if (this.keyCodes != null) {
        this.keyCodes[count][0] = keyCodeOf(value);
      }
      count++;
      if (count >= this.rowCount) {
        break;
      }
    }
  }

  /**
   * Maps a key name to a code: digits and "*" map to the MIDP key constants, which equal their
   * character codes, and "#+0" to "#+#" map to -1001 to -1012. A new table is built on every call.
   */
  public static int keyCodeOf(String key) {
    String[][] replaceKeys = new String[][]
      { { "0", String.valueOf(KEY_NUM0) },
        { "1", String.valueOf(KEY_NUM1) },
        { "2", String.valueOf(KEY_NUM2) },
        { "3", String.valueOf(KEY_NUM3) },
        { "4", String.valueOf(KEY_NUM4) },
        { "5", String.valueOf(KEY_NUM5) },
        { "6", String.valueOf(KEY_NUM6) },
        { "7", String.valueOf(KEY_NUM7) },
        { "8", String.valueOf(KEY_NUM8) },
        { "9", String.valueOf(KEY_NUM9) },
        { "*", String.valueOf(KEY_STAR) },
        { "#+0", "-1001" },
        { "#+1", "-1002" },
        { "#+2", "-1003" },
        { "#+3", "-1004" },
        { "#+4", "-1005" },
        { "#+5", "-1006" },
        { "#+6", "-1007" },
        { "#+7", "-1008" },
        { "#+8", "-1009" },
        { "#+9", "-1010" },
        { "#+*", "-1011" },
        { "#+#", "-1012" }
      };
      for (int idx = 0; idx < replaceKeys.length; idx++) {
        if (replaceKeys[idx][0].equals(key)) {
          return Integer.parseInt(replaceKeys[idx][1]);
        }
      }
      // Returned for an unbound row's name, for "#" and for any name missing from the table, such
      // as "97".
      return -9999999;
  }
}
