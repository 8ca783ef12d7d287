import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen shown while startApp runs its start-up stages.
 */
public final class a extends Canvas {
    private WebClient midlet;
    // Set by startApp: a_8 when the browser's state was found, b_3 on a first start.
    public boolean a_8;
    public boolean b_3;
    // The stage last given to b(int), 0 before.
    public int a_7 = 0;

    public a(WebClient midlet) {
        this.midlet = midlet;
    }

    // Records the stage, makes the splash current and paints it now.
    public void b(int stage) {
        a_7 = stage;
        midlet.display.setCurrent(this);
        repaint();
        serviceRepaints();
    }

    protected void paint(Graphics g) {
        new e(g).a(0xffffff, 0xbfff, 0, 0, getWidth(), getHeight(), 0, false);
        String text = null;
        if (a_7 == 1) {
            text = WebClient.startupStrings[b_3 ? 0 : 10];
        } else if (a_7 == 2 || a_7 == 3) {
            text = WebClient.startupStrings[a_7];
        }
        if (text != null) {
            g.setColor(0x000000);
            g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
