/*
 * Builds the formant filter editor. It holds a 256x256 histogram of 128 band values, read-only
 * fields that report the band under the pointer, a two-click line-drawing mode, and 17 combo boxes
 * for envelope, LFO and loop parameters. A left click sets one band, or, after Draw, sets a line
 * between two clicked points; the change is then sent and the histogram redrawn. Combo selections
 * are written to the formant parameter object by box id and sent. Delegate.updatePanel reloads the
 * histogram and every box from the model. The widgets and drawing state are static, so every panel
 * instance shares them.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.FormantBands;
import dalnoVik.model.FormantParameter;
import dalnoVik.model.K5KType;
import dalnoVik.model.Series;
import dalnoVik.util.K5KUtil;

public class FormantFilterPanel extends K5KPanel {
	/**
	 * isDrawLine is true from the Draw press until the second point is clicked. isX1 tells whether
	 * the next click sets the first point.
	 */
	private static boolean isDrawLine = false;
	private static boolean isX1 = true;
	/**
	 * X1/Y1 and X2/Y2 hold the two clicked points as band index and value.
	 */
	private static int X1 = 0;
	private static int X2 = 0;
	private static int Y1 = 0;
	private static int Y2 = 0;
	
	private PopupMenu popup = PopupMenu.getInstance();
	
	final class LineListener extends K5KListener {
		public void actionPerformed(ActionEvent e) {
        	// The button stays disabled until the second point is set, so line mode cannot be
        	// restarted halfway.
        	drawButton.setEnabled(false);
			isDrawLine = true;
        	drawButton.setText("set X1/Y1");
        }
    }

	
	/**
	 * One class handles the popup, hover and click events. The constructor registers two separate
	 * instances of it, one as mouse listener and one as motion listener.
	 */
	final class PopupListener extends MouseAdapter implements MouseMotionListener{
	    public void mousePressed(MouseEvent e) { maybeShowPopup(e); }
	    public void mouseReleased(MouseEvent e) { maybeShowPopup(e); }
  		public void mouseDragged(MouseEvent e) {
  		}
  		
  		public void mouseMoved(MouseEvent e) {
  			Series sel = (Series)K5KListener.getSeries(K5KType.formantBands);
  			
  			// Each band is two pixels wide and y is flipped so the bottom is 0; the value is half
  			// the height. Example: x=51, getY()=55 gives id 25 (shown as band 26), y=200 and value
  			// 100.
  			int y = 255 - e.getY(), value =  0, id = e.getX()/2;
  			
  			// Pointer positions outside the 256x256 graph are ignored.
  			if ((id < 0) | (id > 127) | (y < 0) | (y > 255))
				return;
  			
  			value = y/2;
  			
  			// Shows the stored value of the hovered band, its one-based number, and the value a
  			// click there would set.
  			curValField.setText(sel.getData(id) + "");
  			bandField.setText((id+1) + "");
  			newValField.setText(value + "");
  		}
	    
	    public void mouseClicked(MouseEvent e) {
	    	// Only the left button edits; popup triggers are handled on press and release.
	    	if(e.getButton() != MouseEvent.BUTTON1)
	            return;
	    	
	    	drawLine(e);
	    }
	    
	    public void drawLine(MouseEvent e) {
	    	Series sel = (Series)K5KListener.getSeries(K5KType.formantBands);
	    	
	    	int y = 255 - e.getY(), value =  0, id = e.getX()/2;
	    	
	    	if ((id < 0) | (id > 127) | (y < 0) | (y > 255))
				return;
	    	
	    	value = y/2;
			// There are three states: a normal single-band edit, choosing the first line point,
			// and choosing the second.
			if (isDrawLine == false) {
				// Only the changed band is sent, but the redraw uses the full data array.
				sel.setData(id, value);
				sel.send(id);
				updateFormant(sel.getData());
				
			} else if (isX1 == true) {
				// The first point is only remembered; nothing is sent until the second click.
				X1 = id;
				Y1 = value;
				drawButton.setText("set X2/Y2");
				isX1 = false;
				
			} else if (isX1 == false) {
				X2 = id;
				Y2 = value;
				
				// Line mode is reset before the line is applied, so the next click edits a single
				// band again.
				isX1 = true;
				isDrawLine = false;
				drawButton.setEnabled(true);
				drawButton.setText("Draw");
				// The arguments are passed as both x values, then both y values. send() with no
				// index transmits the whole series.
				sel.setLine(X1, X2, Y1, Y2);
				sel.send();
				updateFormant(sel.getData());
			}
		}
	    
	    private void maybeShowPopup(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	        	// PopupMenu reads its target from the static popupObject, so the target must be
	        	// set before show.
	        	PopupMenu.popupObject = K5KListener.getSeries(K5KType.formantBands);
	        	popup.setSeriesItemsVisible(true);
	            popup.show(e.getComponent(), e.getX(), e.getY());
	        }
	    }
	}
	
    private static final String[] envSel = {"Env.", "LFO"};
    private static final String[] loop = {"None",  "Loop 1", "Loop 2"};
    private static final String[] shape = {"Tri", "Saw", "Random"};

    private static final JPanel bandEditPanel = new JPanel();
    private static final JTextField bandField = new JTextField("");
    private static final JTextField curValField = new JTextField("");
    private static final JTextField newValField = new JTextField("");
    private static final JButton drawButton = new JButton("Draw");
    
	/**
	 * A box's id is the parameter index used with FormantParameter setData/getData and send. Its
	 * selected index is the parameter value.
	 */
	private static final K5KComboBox[] box = new K5KComboBox[17];
	
	static{
		    box[0] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[1] = new K5KComboBox(envSel);
		    box[2] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[3] = new K5KComboBox(K5KUtil.toString(0, 128));
		    box[4] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[5] = new K5KComboBox(K5KUtil.toString(0, 128));
		    box[6] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[7] = new K5KComboBox(K5KUtil.toString(0, 128));
		    box[8] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[9] = new K5KComboBox(K5KUtil.toString(0, 128));
		   
		    
		    box[10] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[11] = new K5KComboBox(loop);
		    box[12] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[13] = new K5KComboBox(K5KUtil.toString(-63, 127));
		    box[14] = new K5KComboBox(K5KUtil.toString(0, 128));
		    box[15] = new K5KComboBox(shape);
		    box[16] = new K5KComboBox(K5KUtil.toString(0, 64));
		    
		    // Stamps each box with its own parameter index.
		    for(int i = 0; i < 17; i++)
				    box[i].id = i;
	}


	/**
	 * 256 entries hold two per band for 128 bands, drawn in a 256x256 area.
	 */
	public final static HistogramPanel formant = new HistogramPanel(256, 256, //------- Formant
			256, K5KType.formantBands, "Formant Filter");

    public FormantFilterPanel() {
        super();

        // Delegate reloads this panel's widgets from the current model objects.
        delegate = new Delegate();
        
	    JLabel bandLabel = new JLabel("Band number");
        JLabel curValLabel = new JLabel("Value last / new");
        JLabel attackLabel = new JLabel("Attack rate/level");
        JLabel decay1Label = new JLabel("Decay 1 rate/level");
        JLabel decay2Label = new JLabel("Decay 2 rate/level");
        JLabel releaseLabel = new JLabel("Release rate/level");
        JLabel loopLabel = new JLabel("Loop/Bias");
        
        JLabel envSelLabel = new JLabel("Env. sel./depth");
        JLabel velocityLabel = new JLabel("Env. Velo/KS");
        JLabel lfoLabel = new JLabel("LFO speed/depth");
        JLabel shapeLabel = new JLabel("LFO shape");
        JLabel lineLabel = new JLabel("Draw line");
        
        // These fields only display values and cannot be edited.
        bandField.setEnabled(false);
        curValField.setEnabled(false);
        newValField.setEnabled(false);
        
        // Because these components are static, every panel constructed adds its own listeners to
        // the same shared widgets.
        drawButton.addActionListener(new LineListener());
        formant.addMouseListener(new PopupListener());
        formant.addMouseMotionListener(new PopupListener());
             
        for(int i = 0; i < 17; i++) {
            box[i].addActionListener(new BoxListener());
        }
        
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    bandEditPanel.setLayout(gridbag);
	    this.setLayout(gridbag);
	    
	    c.insets = new Insets(5, 5, 0, 5);
	    // Constraints are copied when set, so changing c afterwards affects only the components
	    // set later.
	    gridbag.setConstraints(bandEditPanel, c);
	    
	    c.gridwidth = 1;
	    // Labels take one cell and sit right-aligned.
	    c.anchor = GridBagConstraints.EAST;
	    c.insets = new Insets(0, 0, 0, 5);
	      
	    gridbag.setConstraints(bandLabel, c);
	    gridbag.setConstraints(curValLabel, c);
        gridbag.setConstraints(attackLabel, c);
        gridbag.setConstraints(decay1Label, c);
        gridbag.setConstraints(decay2Label, c);
        gridbag.setConstraints(releaseLabel, c);
        gridbag.setConstraints(loopLabel, c);
        gridbag.setConstraints(envSelLabel, c);
        gridbag.setConstraints(velocityLabel, c);
        gridbag.setConstraints(lfoLabel, c);
        gridbag.setConstraints(shapeLabel, c);
        gridbag.setConstraints(lineLabel, c);
 	      
	      c.insets = new Insets(0, 0, 0, 0);
	      // The middle boxes stretch to the cell width.
	      c.fill = GridBagConstraints.HORIZONTAL;

	      gridbag.setConstraints(curValField, c);
	      gridbag.setConstraints(box[1], c);
	      gridbag.setConstraints(box[3], c);
	      gridbag.setConstraints(box[5], c);
	      gridbag.setConstraints(box[7], c);
	      gridbag.setConstraints(box[9], c);
	      gridbag.setConstraints(box[11], c);
	      gridbag.setConstraints(box[12], c);
	      gridbag.setConstraints(box[14], c);
	      
	      // ---------------------------------------------------------- Last Field --------------------------
	      c.gridwidth = GridBagConstraints.REMAINDER;

	      
	      // REMAINDER makes each of these end its row, so rows form in add order as label, middle
	      // component, last component.
	      gridbag.setConstraints(bandField, c);
          gridbag.setConstraints(newValField, c);
          gridbag.setConstraints(box[0], c);
          gridbag.setConstraints(box[2], c);
          gridbag.setConstraints(box[4], c);
          gridbag.setConstraints(box[6], c);
          gridbag.setConstraints(box[8], c);
          gridbag.setConstraints(box[10], c);
          gridbag.setConstraints(box[13], c);
          gridbag.setConstraints(box[15], c);
	      gridbag.setConstraints(box[16], c);
	      
          gridbag.setConstraints(drawButton, c);

          //----Graph
          c.insets = new Insets(5, 0, 0, 5);
          // The graph also ends its row in this panel's layout, to the right of bandEditPanel.
          gridbag.setConstraints(formant, c);
          
	    bandEditPanel.add(bandLabel);
	    bandEditPanel.add(bandField);
	    bandEditPanel.add(curValLabel);
	    
	    bandEditPanel.add(curValField);
	    bandEditPanel.add(newValField);
        bandEditPanel.add(attackLabel);

	    // Display order differs from box index. For example, the Loop/Bias row shows box[11] then
	    // box[0], and the LFO row shows box[14] then box[16].
	    bandEditPanel.add(box[3]);
        bandEditPanel.add(box[4]);
        bandEditPanel.add(decay1Label);

	    bandEditPanel.add(box[5]);
        bandEditPanel.add(box[6]);
        bandEditPanel.add(decay2Label);

        bandEditPanel.add(box[7]);
        bandEditPanel.add(box[8]);
        bandEditPanel.add(releaseLabel);
        
        bandEditPanel.add(box[9]);
        bandEditPanel.add(box[10]);
        bandEditPanel.add(loopLabel);
        
        bandEditPanel.add(box[11]);
        bandEditPanel.add(box[0]);
        bandEditPanel.add(envSelLabel);
        
        bandEditPanel.add(box[1]);
        bandEditPanel.add(box[2]);
        bandEditPanel.add(velocityLabel);
        
        bandEditPanel.add(box[12]);
        bandEditPanel.add(box[13]);
        bandEditPanel.add(lfoLabel);
        
        bandEditPanel.add(box[14]);
        bandEditPanel.add(box[16]);
        bandEditPanel.add(shapeLabel);
        
        bandEditPanel.add(box[15]);
        bandEditPanel.add(lineLabel);
        
        bandEditPanel.add(drawButton);
        
        // bandEditPanel keeps the one-cell constraint, so it sits left of the histogram.
        add(bandEditPanel);
        add(formant);
    }
    
    // Each band is drawn two pixels wide and at double height
    static final private void updateFormant(int[] data) {
    	// Example: band 3 with value 40 fills format[6] and format[7] with 80. data may have at
    	// most 128 entries.
    	int[] format = new int[256];
    	
    	for (int i = 0; i < data.length; i++) {
    		format[2*i] = data[i] * 2;
    		format[2*i+1] = data[i] * 2; 
    	}
    	
    	formant.setData(format);
    }
    
    private class BoxListener extends K5KListener {
		public void actionPerformed(ActionEvent e) {
	        // The selected index is written as the value of parameter c.id, and only that
	        // parameter is sent.
	        FormantParameter sel = (FormantParameter)source.get(K5KType.formantParameter);
			K5KComboBox c = (K5KComboBox)e.getSource();
			sel.setData(c.id, c.getSelectedIndex());
			sel.send(c.id);
	    }
	}
    
    private static final class Delegate extends K5KListener {
    	public void updatePanel() {
    		// The histogram is rebuilt from the full band array, then each box is selected at its
    		// stored parameter value, which must be a valid index for that box.
    		FormantBands sel = (FormantBands) source.get(K5KType.formantBands);
    		updateFormant(sel.getData());
    		
    		FormantParameter sel2 = (FormantParameter)source.get(K5KType.formantParameter);
	    	for(int i = 0; i < 17; i++) {
	    		box[i].setSelectedIndex(sel2.getData(i));
	    	}
	    }			
    }
}
