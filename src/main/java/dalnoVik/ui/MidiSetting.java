/*
 * A single panel for picking the MIDI device and channel, shown by K5KMenu's MIDI item. It is
 * created when the class loads and reads the device list, the current device and the channel from
 * DalnoVik.getSystem, so the system must exist by then; exceptions there are ignored and leave
 * the device box empty. Each combo box passes its choice straight to the system.
 */
package dalnoVik.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import dalnoVik.util.K5KUtil;

public final class MidiSetting extends JPanel {

	private JComboBox deviceBox=new JComboBox(), channelBox =new JComboBox(K5KUtil.toString(1,16));
  
  private static final MidiSetting instance= new MidiSetting();

  private MidiSetting() { 
		try{
    	deviceBox =new JComboBox(DalnoVik.getSystem().getDeviceList());
    	deviceBox.setSelectedItem(DalnoVik.getSystem().getDevice());
	    channelBox.setSelectedItem(String.valueOf(DalnoVik.getSystem().getChannel()));
		}
		catch(Exception e){}
	  setLayout(new GridLayout(2,2));
	  add(new JLabel("Device"));
	  add(deviceBox);
	  add(new JLabel("Channel"));
	  add(channelBox);
	  deviceBox.addActionListener(new DeviceBoxListener());
	  channelBox.addActionListener(new ChannelBoxListener());
  }

  public static MidiSetting getInstance()
  {
    return instance;
  }
  
  private final class DeviceBoxListener implements ActionListener {

     public void actionPerformed(ActionEvent e) {
      try{
	      // The selected device name goes to setReceiver; errors are shown in a dialog rather than
	      // thrown.
	      DalnoVik.getSystem().setReceiver((String)deviceBox.getSelectedItem());
      }
      catch (Exception ex) {
       	JOptionPane.showMessageDialog(null, ex.getMessage(),"Midi error" , JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  private final class ChannelBoxListener implements ActionListener {

     public void actionPerformed(ActionEvent e) {
      try{
	     	// The selected channel string is parsed to an Integer; a parse or system error is
	     	// shown in a dialog.
	     	DalnoVik.getSystem().setChannel(Integer.valueOf((String)channelBox.getSelectedItem()));
      }
      catch (Exception ex) {
       	JOptionPane.showMessageDialog(null, ex.getMessage(),"Midi error" , JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
}
