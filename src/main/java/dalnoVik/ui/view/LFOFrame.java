/*
 * Window titled LFO View that displays a new LFOPanel through the K5KFrame base.
 */
package dalnoVik.ui.view;

/**
 * LFO controler
 */
final public class LFOFrame extends K5KFrame {
    
    /**
     * Constructor
     */
    public LFOFrame() {
        super("LFO View");
    }
    
    /**
     * Return the panel
     */
    protected K5KPanel getPanel() {
        return new LFOPanel();
    }
}
