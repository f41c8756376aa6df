/*
 * Window titled Source Control that shows a SourceControlPanel through the K5KFrame base, hidden
 * rather than disposed on close.
 */
package dalnoVik.ui.view;

/**
 * SourceControl controler
 */
final public class SourceControlFrame extends K5KFrame {
    
    /**
     * Constructor
     */
    public SourceControlFrame() {
        super("Source Control");
    }
    
    /**
     * Return the panel
     */
    protected K5KPanel getPanel() {
        return new SourceControlPanel();
    }
}
