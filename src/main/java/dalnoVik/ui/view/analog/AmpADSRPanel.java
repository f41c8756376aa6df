/*
 * Builds the amplifier envelope editor: a four-slider panel bound to the dca type, with attack,
 * decay, sustain and release sliders added in that order.
 */
package dalnoVik.ui.view.analog;

import dalnoVik.model.K5KType;
import dalnoVik.ui.view.K5KSlider;
import dalnoVik.ui.view.SliderPanel;

public final class AmpADSRPanel extends SliderPanel {

	public AmpADSRPanel() {
		super("Amp. ADSR", 4, K5KType.dca, true);
		
		
		slider[0] = new K5KSlider("Att", type, isModelInSeries, 1, 0, 127, 10, 128);
		slider[1] = new K5KSlider("Dec", type, isModelInSeries, 2, 0, 127, 10, 128);
		slider[2] = new K5KSlider("Sus", type, isModelInSeries, 5, 0, 127, 10, 128);
		// Only sustain gets an extra SliderListener, with argument 3.
		slider[2].addChangeListener(new SliderListener(3));
		slider[3] = new K5KSlider("Rel", type, isModelInSeries, 6, 0, 127, 10, 128);
		
		for (int i=0; i<sliderNb ; ++i) add(slider[i]);
	}
	
}
