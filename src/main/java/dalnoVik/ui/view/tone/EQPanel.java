/*
 * Builds a seven-band graphic EQ: one slider per band, labelled by frequency, indexed 0 to 6 on
 * the eq type, spanning -6 to 6 and starting at 0.
 */
package dalnoVik.ui.view.tone;

import dalnoVik.model.K5KType;
import dalnoVik.ui.view.K5KSlider;
import dalnoVik.ui.view.SliderPanel;

public final class EQPanel extends SliderPanel {

	public EQPanel() {
		super("Graphic EQ", 7, K5KType.eq, false);
				
		// Needs at least sliderNb labels.
		String[] labelValue = {"100","200","450","1K","2K","4K","8K"};
		
		for (int i=0; i<sliderNb ; ++i) {
			slider[i] = new K5KSlider(labelValue[i], K5KType.eq, isModelInSeries, i, -6, 6, 12, 60);
			slider[i].setValue(0);
			add(slider[i]);
		}
	}
}
