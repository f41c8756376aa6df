/*
 * Shows the static amplifier and filter envelope panels and refreshes both when its delegate
 * updates.
 */
package dalnoVik.ui.view.analog;

import dalnoVik.controler.K5KListener;
import dalnoVik.ui.view.K5KPanel;

public final class AnalogPanel extends K5KPanel {
	
	public static K5KPanel[] panel = new K5KPanel[2];
	
	static {
		panel[0] = new AmpADSRPanel();
		panel[1] = new FilterADSRPanel();
	}
  	     
	public AnalogPanel() {
		super();
		delegate = new Delegate(); 
		
		// Swing moves a component when it is added again, so a second AnalogPanel would take these
		// shared panels from the first.
		add(panel[0]);
		add(panel[1]);		
	}

	private final static class Delegate extends K5KListener {

		public final void updatePanel() {
			panel[0].updatePanel();
			panel[1].updatePanel();
		}
	}
}
