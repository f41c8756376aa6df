/*
 * Empty panel whose delegate refresh does nothing, so updating it leaves the view unchanged.
 */
package dalnoVik.ui.view.analog;

import dalnoVik.controler.K5KListener;
import dalnoVik.ui.view.K5KPanel;

public final class AmplifierPanel extends K5KPanel {
	
	
	public AmplifierPanel() {
		super();
		delegate = new Delegate();
	}
	
	private final static class Delegate extends K5KListener {
		
		public final void updatePanel() {
		}
	}
}
