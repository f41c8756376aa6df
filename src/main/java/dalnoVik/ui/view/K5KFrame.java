/*
 * Base window that shows the panel chosen by its subclass, refreshes it through updatePanel, and
 * only hides itself when the user closes it, so the same frame can be shown again.
 */
package dalnoVik.ui.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Delegate to JFrame, can have dynamic content
 */
public abstract class K5KFrame extends JFrame {
    
    /**
     * Runs after the JFrame constructor but before the constructor body and before any subclass
     * field is set, so getPanel must not depend on subclass state.
     */
    private K5KPanel panel = getPanel();
    
    /**
     * Constructor
     * 
     * @param name The title name
     */
    public K5KFrame(String name) {
        super(name);
        getContentPane().add(panel);
        addWindowListener(new DalnoVikListener());
        setResizable(false);
        pack();
    }
    
    /**
     * To be implemented: return the panel to display
     */
    protected abstract K5KPanel getPanel();
    
    /**
     * Update this view
     */
    public final void updatePanel() {
        panel.updatePanel();
    }
    
    /**
     * The window closing event
     */
    private final class DalnoVikListener extends WindowAdapter {
        
        public void windowClosing(WindowEvent e) {
            exitForm(e);
        }
    }
    
    /**
     * Hides the frame when closed
     */
    private final void exitForm(WindowEvent evt) {
        setVisible(false);
    }
}
