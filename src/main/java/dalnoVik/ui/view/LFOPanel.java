/*
 * Lays out the eleven LFO parameter combo boxes in labelled rows: a waveform row followed by five
 * rows of two boxes each. init creates the boxes and sets the parameter type and count. The
 * constructor then places the boxes using the grid constraints inherited from
 * AbstractSourceParameterPanel.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import dalnoVik.model.K5KType;
import dalnoVik.util.K5KUtil;

/**
 * LFO panel
 */
public class LFOPanel extends AbstractSourceParameterPanel {
    
    private static final String[] waveform = { "triangle", "square", "saw", "sinus", "random" };
    
    private static final JLabel waveformLabel = new JLabel("Waveform");
    private static final JLabel speedLabel = new JLabel("Speed/Delay on set");
    private static final JLabel fadeInLabel = new JLabel("Fade in time/to speed");
    private static final JLabel pitchLabel = new JLabel("Pitch depth/KS");
    private static final JLabel dcfLabel = new JLabel("DCF depth/KS");
    private static final JLabel dcaLabel = new JLabel("DCA depth/KS");
    
    public LFOPanel() {
        // The constructor reads box and length, so it relies on init having already run before its
        // body starts.
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0,0,0,5);
        // GridBagLayout stores a copy of the constraints, so c can be changed afterwards without
        // affecting components already set.
        gridBag.setConstraints(waveformLabel, c);
        gridBag.setConstraints(speedLabel, c);
        gridBag.setConstraints(fadeInLabel, c);
        gridBag.setConstraints(pitchLabel, c);
        gridBag.setConstraints(dcfLabel, c);
        gridBag.setConstraints(dcaLabel, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,0,0);
        for(int i = 1; i<length; i+=2) {
            gridBag.setConstraints(box[i], c);
        }
        // REMAINDER ends a row: box 0 closes the waveform row and each even box closes its pair,
        // so speed gets boxes 1 and 2, fade in gets 3 and 4, and so on.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(box[0], c);
        for(int i = 2; i<length; i+=2) {
            gridBag.setConstraints(box[i], c);
        }
        
        // Components must be added in this order, since the row breaks come from the add order
        // together with the REMAINDER boxes.
        add(waveformLabel);
        add(box[0]);
        add(speedLabel);
        add(box[1]);
        add(box[2]);
        add(fadeInLabel);
        add(box[3]);
        add(box[4]);
        add(pitchLabel);
        add(box[5]);
        add(box[6]);
        add(dcfLabel);
        add(box[7]);
        add(box[8]);
        add(dcaLabel);
        add(box[9]);
        add(box[10]);
    }
    
    protected final void init() {
        parameterName = K5KType.lfo;
        length = 11;
        box = new K5KComboBox[length];
        
        box[0] = new K5KComboBox(waveform);
        box[1] = new K5KComboBox(K5KUtil.toString(0,128));
        box[2] = new K5KComboBox(K5KUtil.toString(0,128));
        box[3] = new K5KComboBox(K5KUtil.toString(0,128));
        box[4] = new K5KComboBox(K5KUtil.toString(0,64));
        box[5] = new K5KComboBox(K5KUtil.toString(0,64));
        box[6] = new K5KComboBox(K5KUtil.toString(-63,127));
        box[7] = new K5KComboBox(K5KUtil.toString(0,64));
        box[8] = new K5KComboBox(K5KUtil.toString(-63,127));
        box[9] = new K5KComboBox(K5KUtil.toString(0,64));
        box[10] = new K5KComboBox(K5KUtil.toString(-63,127));
    }
}
