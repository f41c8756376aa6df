/*
 * Shows one vertical slider with a read-only number field and a label, and binds it to one indexed
 * value of a model object. Moving the slider writes the value into the series or tone object
 * chosen by model and sends that index. updatePanel does the reverse, reading the value back and
 * setting the slider. Because setting the slider fires the slider listener whenever the value
 * changes, a refresh also writes back and sends the value it read.
 */
package dalnoVik.ui.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KObject;
import dalnoVik.model.K5KType;

/**
 * Panel that contains a slider, a legend and a field
 */
final public class K5KSlider extends K5KPanel {
    
    private K5KType model = null;
    /**
     * When true the value lives in the series for model, otherwise in the tone entry for model.
     */
    private boolean isModelInSeries = true;
    private final JTextField field = new JTextField();
    private final JSlider slider = new JSlider(JSlider.VERTICAL);
    private int index;
    /**
     * Constructor
     */
    public K5KSlider(String name, K5KType model, boolean isSeries,  int index, int min, int max, int tickSpacing, int height) {
        super();
        
        delegate = new Delegate();
        this.model = model;
        isModelInSeries = isSeries;
        this.index = index;
        
        // Build the panel
        final JLabel l = new JLabel(name);
        
        slider.setSnapToTicks(false);
        slider.setPaintTicks(true);
        slider.setMaximum(max);
        slider.setMinimum(min);
        slider.setMajorTickSpacing(tickSpacing);
        slider.setMaximumSize(new Dimension(30, height));
        slider.setMinimumSize(new Dimension(30, height));
        slider.setPreferredSize(new Dimension(30, height));
        slider.addChangeListener(new SliderListener());
        
        final GridBagLayout g = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        setLayout(g);
        c.gridwidth = GridBagConstraints.REMAINDER;
        g.setConstraints(slider, c);
        g.setConstraints(field, c);
        g.setConstraints(l, c);
        
        // The field is disabled and only mirrors the slider value; it shows 0 until the first
        // refresh or slider move.
        field.setEnabled(false);
        field.setText("0");
        field.setMaximumSize(new Dimension(30, 20));
        field.setMinimumSize(new Dimension(30, 20));
        field.setPreferredSize(new Dimension(30, 20));
        add(slider);
        add(field);
        add(l);
    }
    
    /**
     * Sets the slider value
     */
    public void setValue(final int n) {
        slider.setValue(n);
        // The field is set here as well because the slider fires no change event when n equals its
        // current value.
        field.setText(""+n);
    }
    
    /**
     * Returns the slider value
     */
    public int getValue() {
        return slider.getValue();
    }
    
    /**
     * Register for change event, for custom action
     */
    public void addChangeListener(K5KListener l) {
        // Extra listeners are called alongside the built-in SliderListener on every value change,
        // including changes made through setValue.
        slider.addChangeListener(l);
    }
    
    /**
     * Updates the slider
     */
    private final class Delegate extends K5KListener {
        
        public void updatePanel() {
            final K5KObject obj = isModelInSeries ? getSeries(model) : tone.get(model);
            final int n = obj.getData(index);
            setValue(n);
        }
    }
    
    /**
     * Class used to listen to the slider
     */
    final class SliderListener extends K5KListener {
        /**
         * Called by the slider
         */
        public void stateChanged(ChangeEvent e) {
            // The target object is looked up on every event rather than stored, using the
            // getSeries and tone members inherited from K5KListener.
            final K5KObject obj = isModelInSeries ? getSeries(model) : tone.get(model);
            final int n = slider.getValue();
            field.setText(""+n);
            obj.setData(index, n);
            obj.send(index);
        }
    }
}
