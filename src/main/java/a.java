import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen shown while startApp runs its start-up stages.
 */
public final class a extends Canvas {
    private WebClient midlet;
    // Set by startApp: stateFound when the browser's state was found, firstRun on a first start.
    public boolean stateFound;
    public boolean firstRun;
    // The stage last given to showStage, 0 before.
    public int stage = 0;

    public a(WebClient midlet) {
        this.midlet = midlet;
    }

    // Records the stage, makes the splash current and paints it now.
    public void showStage(int stage) {
        this.stage = stage;
        midlet.display.setCurrent(this);
        repaint();
        // Paints before returning, so the stage text is on screen while startApp goes on with its
        // next stage.
        serviceRepaints();
    }

    protected void paint(Graphics g) {
        new e(g).fillGradient(0xffffff, 0xbfff, 0, 0, getWidth(), getHeight(), 0, false);
        String text = null;
        // Stage 1 shows entry 0 on a first start and entry 10 otherwise, stages 2 and 3 their own
        // entry, and any other stage only the gradient.
        if (stage == 1) {
            text = WebClient.startupStrings[firstRun ? 0 : 10];
        } else if (stage == 2 || stage == 3) {
            text = WebClient.startupStrings[stage];
        }
        if (text != null) {
            g.setColor(0x000000);
            g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
