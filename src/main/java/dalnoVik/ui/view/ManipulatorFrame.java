/*
 * Window titled Additive Tools that displays a new ManipulatorPanel through the K5KFrame base;
 * closing it only hides it.
 */
package dalnoVik.ui.view;

/**
 * Manipulator controler
 */
final public class ManipulatorFrame extends K5KFrame {
    
    /**
     * Constructor
     */
    public ManipulatorFrame() {
        super("Additive Tools");
    }
    
    /**
     * Return the panel
     */
    protected K5KPanel getPanel() {
        return new ManipulatorPanel();
    }
}
