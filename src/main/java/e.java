import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers: vertical gradients and bevel frames.
 */
public final class e {
    private Graphics g;

    e(Graphics g) {
        this.g = g;
    }

    // Fills the rectangle with a vertical gradient from top to bottom. The last two arguments are
    // not used.
    void fillGradient(int top, int bottom, int x, int y, int w, int h, int unused, boolean unusedFlag) {
        // A height of zero or less draws nothing. Row 0 gets top and the last row gets bottom.
        for (int row = 0; row < h; row++) {
            g.setColor(blend(top, bottom, row, h));
            // drawLine includes both ends, so w - 1 spans exactly w pixels.
            g.drawLine(x, y + row, x + w - 1, y + row);
        }
    }

    // A new w by h image filled top to bottom with gradients between consecutive colours, in
    // equal bands.
    static Image gradientImage(int[] colours, int w, int h) {
        int[] pixels = new int[w * h];
        // Needs at least two colours. With one colour, bands is 0 and the division below throws.
        int bands = colours.length - 1;
        for (int row = 0; row < h; row++) {
            // row < h keeps band below bands, so band + 1 is always a valid index. Example: h 6
            // and 3 colours give rows 0-2 band 0 and rows 3-5 band 1.
            int band = row * bands / h;
            int bandTop = band * h / bands;
            // blend sets only the low 24 bits, so full alpha is added here.
            int colour = 0xff000000 | blend(colours[band], colours[band + 1], row - bandTop,
                                            (band + 1) * h / bands - bandTop);
            for (int col = 0; col < w; col++) {
                pixels[row * w + col] = colour;
            }
        }
        return Image.createRGBImage(pixels, w, h, false);
    }

    // Draws two nested one-pixel outlines, [0] the outer and [1] the inner: first for the top
    // and left edges, second for the bottom and right. The boolean is not used.
    void bevel(int x, int y, int w, int h, int[] first, int[] second, boolean unused) {
        outline(x, y, w, h, first[0], second[0]);
        // Inset by one on each side, so the inner outline sits just inside the outer one.
        outline(x + 1, y + 1, w - 2, h - 2, first[1], second[1]);
    }

    private void outline(int x, int y, int w, int h, int topLeft, int bottomRight) {
        g.setColor(topLeft);
        g.drawLine(x, y, x + w - 1, y);
        g.drawLine(x, y, x, y + h - 1);
        g.setColor(bottomRight);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
    }

    // The colour at step of steps between from and to, channel by channel, from at step 0 and
    // to at the last step.
    private static int blend(int from, int to, int step, int steps) {
        // Guards the division by steps - 1. A single step gives from.
        if (steps < 2) {
            return from;
        }
        int colour = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int start = (from >> shift) & 0xff;
            int end = (to >> shift) & 0xff;
            // Integer division truncates. From 0 to 0xfe over 3 steps, step 1 gives 254 / 2 =
            // 0x7f.
            colour |= (start + (end - start) * step / (steps - 1)) << shift;
        }
        return colour;
    }
}
