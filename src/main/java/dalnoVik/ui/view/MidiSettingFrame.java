/*
 * Window titled Midi Setting that shows a MidiSettingPanel; like the other K5KFrame windows,
 * closing it only hides it.
 */
package dalnoVik.ui.view;

/**
 * Midi setting controler
 */
final public class MidiSettingFrame extends K5KFrame {
    
    /**
     * Constructor
     */
    public MidiSettingFrame() {
        super("Midi Setting");
    }
    
    /**
     * Return the panel
     */
    protected K5KPanel getPanel() {
        return new MidiSettingPanel();
    }
}
