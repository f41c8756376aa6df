/*
 * Builds the filter editor: eight formantParameter sliders, first bias, depth, velocity and key
 * scaling, then an attack-decay-sustain-release envelope, added in array order.
 */
package dalnoVik.ui.view.analog;

import dalnoVik.model.K5KType;
import dalnoVik.ui.view.K5KSlider;
import dalnoVik.ui.view.SliderPanel;

public final class FilterADSRPanel extends SliderPanel {

	public FilterADSRPanel() {
		super("Filter", 8, K5KType.formantParameter, true);
				
		// Bias, depth, velocity and key scaling use the signed range -63 to 63, unlike the
		// envelope's 0 to 127.
		slider[0] = new K5KSlider("Bias", type, isModelInSeries, 0, -63, 63, 10, 128);
		
		slider[1] = new K5KSlider("Depth", type, isModelInSeries, 2, -63, 63, 10, 128);
		
		slider[2] = new K5KSlider("Velo", type, isModelInSeries, 12, -63, 63, 10, 128);
		
		slider[3] = new K5KSlider("Ks", type, isModelInSeries, 13, -63, 63, 10, 128);
		
		slider[4] = new K5KSlider("Att", type, isModelInSeries, 3, 0, 127, 10, 128);
		
		slider[5] = new K5KSlider("Dec", type, isModelInSeries, 5, 0, 127, 10, 128);
		// Decay gets an extra SliderListener with argument 7, and sustain one with argument 8.
		slider[5].addChangeListener(new SliderListener(7));
		
		slider[6] = new K5KSlider("Sus", type, isModelInSeries, 6, 0, 127, 10, 128);
		slider[6].addChangeListener(new SliderListener(8));
		
		slider[7] = new K5KSlider("Rel", type, isModelInSeries, 9, 0, 127, 10, 128);
		
		for (int i=0; i<sliderNb ; ++i) add(slider[i]);
	}
	
}
