/*
 * A frame titled "Formant Filter" that shows a new FormantFilterPanel.
 */
package dalnoVik.ui.view;

public final class FormantFilterFrame extends K5KFrame {

	protected K5KPanel getPanel() {
		return new FormantFilterPanel();
	}

	public FormantFilterFrame() {
		super("Formant Filter");
	}
}
