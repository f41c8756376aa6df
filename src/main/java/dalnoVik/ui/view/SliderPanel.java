/*
 * Base for bordered panels that hold a fixed number of K5KSlider children for one parameter type.
 * Refreshing the panel refreshes every slider in turn. SliderListener lets a subclass attach one
 * listener per slider index that writes the slider value into the series or tone object and sends
 * that single index.
 */
package dalnoVik.ui.view;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KObject;
import dalnoVik.model.K5KType;

/**
 * Panel containing sliders
 */
public class SliderPanel extends K5KPanel {
    
    /** The number of sliders */
    protected final int sliderNb;
    /** The sliders */
    protected final K5KSlider[] slider;
    /** The concerned parameter */
    protected final K5KType type;
    /** Indicates that the series containing the parameter is needed */
    protected final boolean isModelInSeries;
    
    /**
     * Constructor
     * @param name The instance name
     * @param n The number of sliders
     * @param type The concerned parameter
     * @param isModelInSeries Indicates that the series containing the parameter is needed
     */
    protected SliderPanel(String name, int n, K5KType type, boolean isModelInSeries) {
        super();
        this.sliderNb = n;
        // The array starts with null entries; subclasses must fill all sliderNb slots before
        // updatePanel runs.
        this.slider = new K5KSlider[n];
        this.type = type;
        this.isModelInSeries = isModelInSeries;
        setBorder(BorderFactory.createTitledBorder(name));
        
        delegate = new Delegate();
    }
    
    // Update the panel
    private final class Delegate extends K5KListener {
        
        public void updatePanel() {
            for(int i=0; i<sliderNb; ++i) {
                slider[i].updatePanel();
            }
        }
    }
    
    /**
     * Class used to listen to the slider
     */
    protected final class SliderListener extends K5KListener {
        
        private int index;
        
        /**
         * Constructor
         */
        public SliderListener(int index) {
            super();
            this.index = index;
        }
        
        /**
         * Sets the new slider value in the model and sends it
         */
        public void stateChanged(ChangeEvent e) {
            // The slider is taken from the event, so the same listener class works for any
            // JSlider, and only index fixes which value it writes.
            final JSlider slider = (JSlider)e.getSource();
            final K5KObject obj = isModelInSeries ? getSeries(type) : tone.get(type);
            final int n = slider.getValue();
            obj.setData(index, n);
            // Only the changed index is sent, not the whole object.
            obj.send(index);
        }
    }
}
