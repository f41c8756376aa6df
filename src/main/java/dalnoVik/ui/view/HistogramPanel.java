/*
 * Wraps one Histogram in a titled panel and forwards data, highlight, range and mouse-listener
 * calls straight to it, so callers can treat the panel as the histogram. The panel holds no data
 * of its own, and every getter reads back from the Histogram built in the constructor.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import dalnoVik.model.K5KType;
import dalnoVik.ui.DalnoVik;

/**
 * Histogram panel
 */
final public class HistogramPanel extends JPanel {
    
    private TitledBorder title = null;
    private Histogram histo = null;
    
    /**
     * Constructor
     */
    public HistogramPanel(int width, int height, int max, K5KType type, String name) {
        super();
        histo = new Histogram(width, height, max, type);
        title = DalnoVik.createTitledBorder(name);
        setBorder(title);
        
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(g);
        // Negative insets let the histogram overlap the panel's border by two pixels on each side
        // instead of leaving padding inside it.
        c.insets = new Insets(-2, -2, -2, -2);
        g.setConstraints(histo, c);
        add(histo);
    }
    
    /**
     * Set the data to display
     * @param data The data
     */
    public void setData(int[] data) {
        histo.setData(data);
    }
    
    /**
     * Set the entries to draw in red
     */
    public void setRed(boolean[] h) {
        histo.setRed(h);
    }
    
    /**
     * Get the associated type
     */
    public K5KType getType() {
        return histo.getType();
    }

    /**
     * Get the max data value
     */
    public int getMax() {
        return histo.getMax();
    }
    
    /**
     * Set the max data value
     */
    public void setMax(int max) {
        histo.setMax(max);
    }
    
    /**
     * Adds the mouse event listener
     */
    public final void addMouseListener(MouseListener l) {
        // Overridden so that listeners attached to the panel receive events from the histogram,
        // with coordinates relative to it, and the panel itself gets no listener from this call.
        histo.addMouseListener(l);
    }
    
    /**
     * Adds the mouse for the motion event listener
     */
    public final void addMouseMotionListener(MouseMotionListener l) {
        histo.addMouseMotionListener(l);
    }
}
