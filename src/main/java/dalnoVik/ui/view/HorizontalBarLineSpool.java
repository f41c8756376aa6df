/*
 * Builds one-pixel-high gradient strips whose colour runs from start towards end across the width,
 * and caches each strip by its arguments so repeated requests return the same image.
 */
package dalnoVik.ui.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Draw a horizontal bar line
 * Buffer for performance
 */
final public class HorizontalBarLineSpool {
    
    private static final Hashtable barLineMap = new Hashtable();
    /**
     * Draw or get a bar line from the spool
     * 
     * @param width The width (0 is drawn as 1)
     * @param start The start value
     * @param end The end value
     * @param MOD When 1, the last pixel is drawn in red
     */
    public static BufferedImage get(int width, int start, int end, int MOD) {
        // Width 0 is widened to 1 before the cache key is built, so widths 0 and 1 share one
        // cached image.
        int w = width == 0 ? 1 : width;
        
        // Optimisation
        final BufferedImage buffered = (BufferedImage)barLineMap.get(w+" "+start+" "+end+" "+MOD);
        // Cached images are shared between callers, so a caller must not draw on the returned
        // image.
        if(buffered!=null) {
            return buffered;
        }
        
        // The bar line
        final BufferedImage barLine = new BufferedImage(w, 1, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = barLine.createGraphics();
        final Rectangle rectangle = new Rectangle(w, 1);
        g.setStroke(new BasicStroke(1));
        g.setColor(ColorSpool.getColor(80, 63, 127));
        g.fill(rectangle);
        g.draw(rectangle);
        // Draw the bar line
        for(int x = 0; x<w; ++x) {
            double step = (double)(end - start) / (w+1);
            // Example: w=10, start=0, end=22 gives step 2.0, so at x=3 value is 24 and the pixel
            // gets red 96, green 81, blue 139.
            final int value = (start + (int)(step * x))*4;
            final int blue = 127 + value/2;
            
            g.setColor(ColorSpool.getColor(value/3*2+80, value/4*3+63, blue));
            g.drawLine(x, 0, x, 0);
        }
        
        if(MOD==1) {
            g.setColor(Color.red);
            g.drawLine(w-1, 0, w-1, 0);
        }
        
        // Put in cache;
        barLineMap.put(w+" "+start+" "+end+" "+MOD, barLine);
        
        return barLine;
    }
}
