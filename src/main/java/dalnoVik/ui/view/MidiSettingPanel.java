/*
 * Offers the MIDI devices reported by the K5KSystem singleton in a combo box and switches the
 * system receiver to whichever device the user picks.
 */
package dalnoVik.ui.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KSystem;

public class MidiSettingPanel extends K5KPanel {
    
    private K5KSystem system = null;
    private JComboBox deviceBox = new JComboBox();
    
    /**
     * Constructor
     */
    public MidiSettingPanel() {
        super();
        
        try {
            system = K5KSystem.getInstance();
            deviceBox = new JComboBox(system.getDeviceList());
            // The current device is selected before the action listener is attached, so the
            // initial selection does not trigger setReceiver.
            deviceBox.setSelectedItem(system.getDevice());
        } catch(Exception e) { }
        
        delegate = new Delegate();
        deviceBox.addActionListener(new DeviceBoxListener());
        add(deviceBox);
    }
    
    // Update the panel
    private final class Delegate extends K5KListener {
        /**
         * Nothing is refreshed; the box keeps the device list read at construction.
         */
        public void updatePanel() {
        }
    }
    
    // Device combo box listener
    private final class DeviceBoxListener implements ActionListener {
        
        public void actionPerformed(ActionEvent e) {
            try {
                system.setReceiver((String)deviceBox.getSelectedItem());
            } catch(Exception ex) {
                // A failing device switch is reported in a dialog, and the combo box keeps the new
                // selection.
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Midi error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
