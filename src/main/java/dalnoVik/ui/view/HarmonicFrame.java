/*
 * A frame titled "Additive Editor" that shows a new HarmonicPanel.
 */
package dalnoVik.ui.view;

public final class HarmonicFrame extends K5KFrame{
	public HarmonicFrame() {
		super("Additive Editor");
	}

	protected K5KPanel getPanel() {
		return new HarmonicPanel();
	}
}
