/*
 * Builds one-pixel-wide vertical bars whose filled height is proportional to value over max,
 * cached by all four arguments so repeated requests reuse the same image.
 */
package dalnoVik.ui.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Draw a vertical bar line
 * Buffer for performance
 */
final public class VerticalBarLineSpool {
    
    private static final Hashtable barLineMap = new Hashtable();
    /**
     * Draw or get a vertical bar-line from the spool
     * 
     * @param height The height in pixels
     * @param max The max value
     * @param value The value to draw
     * @param positive Draws a gradient when true, red otherwise
     */
    public static BufferedImage get(int height, int max, int value, boolean positive) {
        
        // Optimisation
        final BufferedImage buffered = (BufferedImage)barLineMap.get(height+" "+max+" "+value+" "+positive);
        if(buffered!=null) {
            return buffered;
        }
        
        // The bar line
        final BufferedImage barLine = new BufferedImage(1, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = barLine.createGraphics();
        final Rectangle rectangle = new Rectangle(1, height);
        g.setStroke(new BasicStroke(1));
        g.setColor(ColorSpool.BACKGND);
        g.fill(rectangle);
        g.draw(rectangle);
        // Draw the bar line
        final int end = height-1;
        // max/height is divided in double: height 100, max 200, value 50 gives 50/2 = 25 and
        // newEnd = 99 - 25 = 74.
        int newEnd = (int)(end-(double)value/((double)max/height));
        int sum = 0;
        for(int y = newEnd; y<end; ++y) {
            final double step = 256.00/(end-newEnd);
            // sum is an int, so each += truncates: with 25 rows the step is 10.24 and sum climbs
            // 10, 20, ..., 250, giving levels 246 down to 6.
            sum += step;
            final int level = 256-sum;
            if(positive) {
                final int blue = 127+level/2;
                g.setColor(ColorSpool.getColor(level/3*2+80, level/4*3+63, blue));
            } else {
                g.setColor(Color.red);
            }
            
            g.drawLine(0, y, 0, y);
        }
        
        // The bottom row is reset to the base colour, and row newEnd is overdrawn in red to mark
        // the top of the bar.
        g.setColor(ColorSpool.getColor(80, 63, 127));
        g.drawLine(0, end, 0, end);
        g.setColor(Color.red);
        g.drawLine(0, newEnd, 0, newEnd);
        
        // Put in cache;
        barLineMap.put(height+" "+max+" "+value+" "+positive, barLine);
        
        return barLine;
    }
}
