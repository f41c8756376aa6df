/*
 * Shows a bar graph as a JLabel whose icon wraps a BufferedImage. setData draws each value as a
 * prebuilt bar image taken from VerticalBarLineSpool, one pixel column per value, with a validity
 * flag per column. The flags that setRed supplies apply to a single draw, after which they are
 * reset to true.
 */
package dalnoVik.ui.view;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import dalnoVik.model.K5KType;

/*
 *     Histogram has an image and graphic class instances.
 */
public final class Histogram extends JLabel {

    // Image
    private BufferedImage image = null;
    private Graphics2D g = null;
    private int width;
    private int height;
    // k5kType
    private K5KType type = null;
    // Maximum level of a histogram
    private int maxLevel;
    /**
     * Holds one flag per pixel column. The array passed to setRed is kept by reference, so
     * setData's reset overwrites the caller's array.
     */
    private boolean[] validBand = null;

    public Histogram(int w, int h, int max, K5KType t) {
        super();
        width = w;
        height = h;
        type = t;
        maxLevel = max;
        validBand = new boolean[width];
        for (int i = 0; i < width; i++) {
            validBand[i] = true;
        }
        image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        setIcon(new ImageIcon(image));
    }
    /*
     *      Draws a histogram of the data which receives.
     */

    public void setData(int[] data) {
        int len = data.length;
        for (int x = 0; x < len; ++x) {
            // data.length must not exceed the width, because both validBand and the image have
            // only width columns.
            g.drawImage(VerticalBarLineSpool.get(height, maxLevel, data[x], validBand[x]), x, 0, null);
        }

        // Resetting after the draw means a setRed marking affects only the next setData call.
        for (int i = 0; i < len; i++) {
            validBand[i] = true;
        }

        repaint();
    }

    public void setRed(boolean[] b) {
        this.validBand = b;
    }

    public K5KType getType() {
        return type;
    }

    public int getMax() {
        return maxLevel;
    }

    public void setMax(int max) {
        maxLevel = max;
    }
}// class Histogram
