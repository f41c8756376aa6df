/*
 * Base panel whose updatePanel hands the refresh to a K5KListener delegate; each subclass must
 * assign delegate in its constructor, because updatePanel does not check it for null.
 */
package dalnoVik.ui.view;

import javax.swing.JPanel;

import dalnoVik.controler.K5KListener;

/**
 * Delegate to JPanel and handle the updates
 */
public abstract class K5KPanel extends JPanel {
    
    protected K5KListener delegate = null;
    
    /**
     * Constructor
     */
    public K5KPanel() {
        super();
    }
    
    /**
     * Update this view
     */
    public final void updatePanel() {
        delegate.updatePanel();
    }
}
