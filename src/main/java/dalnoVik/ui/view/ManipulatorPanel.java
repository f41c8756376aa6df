/*
 * Loads a list of base series, combines selected ones (average, subtract, extract) into the active
 * tone's harmonic and formant series, and edits those series through combo-box actions or mouse
 * clicks on two histograms. Data flows from the shared bases vector and the tone's series through
 * convert() into the HistogramPanels. Nearly every widget and the line-draw state are static, so
 * all instances share them. Because the file list is rebuilt after each change, each new JList
 * must get a new ListListener. Line drawing needs the Draw button, then two left clicks; a popup
 * trigger cancels it.
 */
package dalnoVik.ui.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

import dalnoVik.controler.K5KListener;
import dalnoVik.controler.addExtractor.AddExtractor;
import dalnoVik.controler.addExtractor.Period;
import dalnoVik.model.BaseSeries;
import dalnoVik.model.K5KType;
import dalnoVik.model.Series;
import dalnoVik.ui.DalnoVik;
import dalnoVik.ui.SourceSelector;
import dalnoVik.util.K5KUtil;

/**
 * Composite panel for matrix auto panel...
 * contain intuitive draw and listener for all other panel
 */
public class ManipulatorPanel extends K5KPanel {
	/**
	 * Shared extractor; the constructor registers an ExtractorListener on it so its compute
	 * progress reaches the progress bar.
	 */
	private AddExtractor		extractor = AddExtractor.getInstance();

	
	//File chooser scrollplane	
	private final static JScrollPane scrollPane = new JScrollPane();

	//static for line draw
	private static boolean isDrawLine = false;
	/**
	 * In draw mode, true means the next left click sets the first point and false means it sets
	 * the second.
	 */
	private static boolean isX1 = true;
	/**
	 * The line end points are kept in series units: x is the series index (pixel x / 2) and y is
	 * the value (pixel height * 100).
	 */
	private static int 		X1 = 0;
	private static int			X2 = 0;
	private static int			Y1 = 0;
	private static int			Y2 = 0;

//	 View box values
	private final static String[] wich = 
	{
		"Harmonics", "Formant"
	};  
	/**
	 * The order must match the case numbers in ValueListener's switch; moving an entry changes
	 * which BaseSeries operation it runs.
	 */
	private final static String[] action = 
	{
		"All", "Multiply", "Divide", "Bright", "Dark", "Move left",
		"Move right", "Add noise" 
	}; 
	
	// Filepanel item
	private static JList list = new JList();

	//View panels
	private final static JPanel editButtonPanel = new JPanel();
	private final static JPanel buttonPanel = new JPanel();
	private final static JPanel fileButtonPanel = new JPanel();
	
	private final static JPanel filePanel = new JPanel();

	//edit combo edit
	private final static JComboBox freqBox 		= new JComboBox(K5KUtil.toString(0, 127));
	/**
	 * ValueListener turns the selected index into an edit value by subtracting 64, so index 64
	 * means 0.
	 */
	private final static JComboBox	valueBox 		= new JComboBox(K5KUtil.toString(-64, 128));
	private final static JComboBox actionBox 		= new JComboBox(action);
	private final static JComboBox wichBox 		= new JComboBox(wich);
	/**
	 * This button's text also shows which point of a two-point line the next click sets.
	 */
	private final static JButton drawButton 		= new JButton("Draw");

	// View fields for the position under the mouse
	private final static JTextField hcNumLabel    = new JTextField(""); 
	/**
	 * Shows the value under the mouse, pixel height times 100, while hcCurNumLabel shows the value
	 * now stored at that index.
	 */
	private final static JTextField hcValLabel    = new JTextField(""); 

	private final static JTextField hcCurNumLabel    = new JTextField(""); 
	
	
	private final static JLabel hcLabel    = new JLabel("Number"); 
	private final static JLabel hcViewLabel    = new JLabel("Value last / new"); 
	
	private final static JLabel freqLabel    = new JLabel("Semitone"); 
	private final static JLabel actionLabel   = new JLabel("Edit type");
	private final static JLabel valueLabel    = new JLabel("Edit value"); 
	private final static JLabel wichLabel    = new JLabel("Series");

	private final static JButton addButton  	= new JButton("Add file");
	private final static JButton removeButton	    = new JButton("Remove");
    private final static JButton moveUpButton	= new JButton("Move up");
	private final static JButton moveDownButton 	= new JButton("Move down");
	
	private final static JButton selectButton 	= new JButton("Select all");
	private final static JButton saveButton 	= new JButton("Save");
	private final static JButton extractButton 	= new JButton("Extract");
	private final static JButton averageButton 	= new JButton("Average");
	private final static JButton subButton 		= new JButton("Sub");
	private final static JButton applyButton 	= new JButton("Apply Filter");
	private final static JButton normalizeButton 	= new JButton("Nomalize");

	//Histograms
	private final static HistogramPanel harmonics = new HistogramPanel(128, 256, 25600, K5KType.baseHarmonic, "Harmonics");
	/**
	 * The mouse handlers treat the harmonic histogram as 128 pixels wide and the formant one as
	 * 256, with 256 pixel rows; convert() draws each series value two pixels wide.
	 */
	private final static HistogramPanel formant   = new HistogramPanel(256, 256, 25600, K5KType.baseFormant, "Formant Filter");

	// Application unique popup menu
	private PopupMenu popup = PopupMenu.getInstance();

	/**
     * Construct matrix auto panel
	 */
	public ManipulatorPanel(){
		// The Delegate repaints both histograms from the active tone when the panel is refreshed.
		delegate = new Delegate();
		JPanel			panel1  = new JPanel();

		hcCurNumLabel.setEnabled(false);
		hcNumLabel.setEnabled(false);
		hcValLabel.setEnabled(false);
		// Runs before ValueListener is attached, so setting the neutral value applies no edit at
		// startup.
		valueBox.setSelectedIndex(64);
		extractor.addObserver(new ExtractorListener());

		// add listener
		freqBox.addActionListener(new FreqListener());
		// Each histogram gets one listener for clicks and another for motion; they keep no state
		// of their own and use the static draw fields, so the two-object split changes nothing.
		harmonics.addMouseListener(new PopupListener());
		harmonics.addMouseMotionListener(new PopupListener());
		formant.addMouseListener(new PopupListener());
		formant.addMouseMotionListener(new PopupListener());
		list.addListSelectionListener(new ListListener());
		addButton.addActionListener(new AddListener());
		removeButton.addActionListener(new RemoveListener());
		moveUpButton.addActionListener(new MoveUpListener());
		moveDownButton.addActionListener(new MoveDownListener());
		selectButton.addActionListener(new SelectListener());
		saveButton.addActionListener(new SaveListener());
		averageButton.addActionListener(new AverageListener());
		extractButton.addActionListener(new ExtractListener());
		subButton.addActionListener(new SubListener());
		applyButton.addActionListener(new ApplyListener());
		valueBox.addActionListener(new ValueListener());
		drawButton.addActionListener(new LineListener());
		normalizeButton.addActionListener(new NormalizeListener());
		

		// add & setup componants
		scrollPane.setViewportView(list);
		scrollPane.setMaximumSize(new Dimension(160,1000));
		scrollPane.setMinimumSize(new Dimension(160,0));
		scrollPane.setPreferredSize(new Dimension(160,0));
		hcCurNumLabel.setMaximumSize(new Dimension(45, 20));
		hcCurNumLabel.setMinimumSize(new Dimension(45, 20));
		hcCurNumLabel.setPreferredSize(new Dimension(45, 20));


		filePanel.setBorder(DalnoVik.createTitledBorder("File manager"));
		
			// One GridBagLayout serves four containers; this works because it stores constraints
			// per component, and each component is registered with the values current at that
			// call.
			GridBagLayout		layout = new GridBagLayout();
			GridBagConstraints	constraints = new GridBagConstraints();

			buttonPanel		.setLayout(new GridLayout(6, 1));
			fileButtonPanel		.setLayout(new GridLayout(3, 2));
			filePanel		.setLayout(layout);
			editButtonPanel		.setLayout(layout);
			panel1				.setLayout(layout);
			setLayout(layout);

			// Negative insets pull the scroll pane out to the titled border's edges.
			constraints.insets	= new Insets(-2, -2, -2, 5);
			constraints.fill	= GridBagConstraints.VERTICAL;
			layout.setConstraints(scrollPane, constraints);

			constraints.insets	= new Insets(0, 0, 0, 5);
			constraints.fill	= GridBagConstraints.NONE;
			layout.setConstraints(editButtonPanel, constraints);
			layout.setConstraints(buttonPanel, constraints);

			layout.setConstraints(harmonics, constraints);
			layout.setConstraints(formant, constraints);


			constraints.anchor	= GridBagConstraints.EAST;
			constraints.insets	= new Insets(0, 0, 0, 5);
			layout.setConstraints(hcLabel, constraints);
			layout.setConstraints(hcViewLabel, constraints);
			layout.setConstraints(freqLabel, constraints);
			layout.setConstraints(actionLabel, constraints);
			layout.setConstraints(valueLabel, constraints);
			layout.setConstraints(wichLabel, constraints);

			constraints.insets	= new Insets(0, 0, 0, 0);
			constraints.fill	= GridBagConstraints.HORIZONTAL;
			layout.setConstraints(hcCurNumLabel, constraints);

			// REMAINDER ends the row, so each label sits on one row with its combo box;
			// hcViewLabel, hcCurNumLabel and hcValLabel share one row.
			constraints.gridwidth	= GridBagConstraints.REMAINDER;
			layout.setConstraints(freqBox, constraints);
			layout.setConstraints(actionBox, constraints);
			layout.setConstraints(wichBox, constraints);
			layout.setConstraints(valueBox, constraints);
			layout.setConstraints(normalizeButton, constraints);
			layout.setConstraints(hcNumLabel, constraints);
			layout.setConstraints(hcValLabel, constraints);

			constraints.insets	= new Insets(5, 5, 5, 5);
			constraints.fill	= GridBagConstraints.NONE;
			constraints.anchor	= GridBagConstraints.CENTER;
			layout.setConstraints(filePanel, constraints);
			constraints.insets	= new Insets(0, -2, -2, -2);
			layout.setConstraints(fileButtonPanel, constraints);
			// GridLayout(3, 2) fills row by row: Add and Move up, Save and Move down, then Remove
			// and Select all.
			fileButtonPanel.add(addButton);
			fileButtonPanel.add(moveUpButton);
			fileButtonPanel.add(saveButton);
			fileButtonPanel.add(moveDownButton);
			fileButtonPanel.add(removeButton);
			fileButtonPanel.add(selectButton);

			filePanel.add(scrollPane);
			filePanel.add(fileButtonPanel);
	

		
		
			editButtonPanel.add(hcLabel);
			editButtonPanel.add(hcNumLabel);
			editButtonPanel.add(hcViewLabel);
			editButtonPanel.add(hcCurNumLabel);
			editButtonPanel.add(hcValLabel);
			editButtonPanel.add(freqLabel);
			editButtonPanel.add(freqBox);
			editButtonPanel.add(wichLabel);
			editButtonPanel.add(wichBox);
			editButtonPanel.add(actionLabel);
			editButtonPanel.add(actionBox);
			editButtonPanel.add(valueLabel);
			editButtonPanel.add(valueBox);

			buttonPanel.add(averageButton);
			buttonPanel.add(subButton);
			buttonPanel.add(extractButton);
			buttonPanel.add(applyButton);
			buttonPanel.add(drawButton);
			buttonPanel.add(normalizeButton);
			
			panel1.add(filePanel);
			panel1.add(editButtonPanel);
			panel1.add(buttonPanel);
			// With default constraints the control column, harmonics and formant are laid out left
			// to right in one row.
			add(panel1);
			add(harmonics);
			add(formant);
	}
		

	/**
	 * Delegate : shows the harmonic and formant series of the active tone
	 *
	 */

	private static final class Delegate extends K5KListener{
		Delegate(){}

			/**
			 * Reads the tone's harmonic and formant BaseSeries and pushes their doubled arrays
			 * into the two histograms.
			 */
			public void updatePanel(){
					BaseSeries active1 = (BaseSeries)tone.get(K5KType.baseHarmonic); 
					BaseSeries active2 = (BaseSeries)tone.get(K5KType.baseFormant); 
					harmonics.setData(convert(active1));
					formant.setData(convert(active2));
		}
	}

// Listener class
// - simple array list listener
	private static final class ListListener extends K5KListener{
		ListListener(){}
			
		/**
		 * Copying the selected file into the active harmonic series is how a loaded base becomes
		 * the one being edited; any exception in the copy or redraw is ignored.
		 */
		public void valueChanged(ListSelectionEvent e){	
			int index = list.getSelectedIndex();
			if (index == -1) return;
			BaseSeries active = (BaseSeries)tone.get(K5KType.baseHarmonic);
			BaseSeries active2 = (BaseSeries)bases.elementAt(index); 

			try{
				active.initialize(active2);
// update the panel				
				harmonics.setData(convert(active));
				// Setting freqBox fires FreqListener, which writes the same frequency back to the
				// selected base.
				freqBox.setSelectedIndex( active2.frequency);

			}catch(Exception ee){}
		}
	}
// - Add action listener
	private final class AddListener extends K5KListener{
		AddListener(){}

		public void actionPerformed(ActionEvent e){	
			try {
				// loadMulti results are appended. A JList built from a Vector is not told of later
				// changes, so it is rebuilt and given a new selection listener.
				bases.addAll(loadMulti());
				list = new JList(bases);
				list.addListSelectionListener(new ListListener());
				scrollPane.setViewportView(list);
			}catch (Exception j){
				// A NullPointerException is ignored without a dialog; any other failure shows its
				// message.
				if(j instanceof NullPointerException) {
				}else{
					JOptionPane.showMessageDialog(null, j.getMessage(), "Load error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}	
	}
// - Remove action listener
	private final class RemoveListener extends K5KListener{
		RemoveListener(){}

		public void actionPerformed(ActionEvent e){
			int[] selectedIndices = list.getSelectedIndices();
			int len = selectedIndices.length;

			// Selected slots are set to null in a copy and the vector is refilled without them, so
			// removing several entries never shifts a pending index; for example [A,B,C,D] with
			// {1,3} selected becomes [A,C].
			Object[] obj = bases.toArray();
				for (int i = 0; i < len; ++i){
					obj[selectedIndices[i]] = null;
				}

			bases.removeAllElements();
			for (int i = 0, count = obj.length; i < count; ++i)
				if (obj[i] != null)
					bases.add(obj[i]);
			if (bases.size() != 0){
				list = new JList(bases); 
				scrollPane.setViewportView(list);
			}else{
				list = new JList();
				scrollPane.setViewportView(list);
			}
			list.addListSelectionListener(new ListListener()); 
		}
	}
// - move up action listener
	private final class MoveUpListener extends K5KListener{
		MoveUpListener(){}

		public void actionPerformed(ActionEvent e){	
			Object obj;
			int index = list.getSelectedIndex();
			// index > 0 excludes both the first row and no selection. For example, moving index 2
			// puts that base at 1, and the new list selects index 1.
			if (index > 0 && index != -1){
				obj = bases.elementAt(index);
				bases.removeElementAt(index);
				bases.insertElementAt(obj, index - 1);
				list = new JList(bases);
				// The selection is set before the listener is attached, so reordering does not
				// load the moved base into the harmonic series.
				list.setSelectedIndex(index - 1);
				list.addListSelectionListener(new ListListener()); 
				scrollPane.setViewportView(list);
			}
		}
	}
// - move down action listener
	private final class MoveDownListener extends K5KListener{
		MoveDownListener(){}

		public void actionPerformed(ActionEvent e){	
			Object obj;
			int index = list.getSelectedIndex();
			if (index < (bases.size() - 1) && index != -1){
				obj = bases.elementAt(index);
				bases.removeElementAt(index);
				bases.insertElementAt(obj, index + 1);
				list = new JList(bases);
				list.setSelectedIndex(index + 1);
				list.addListSelectionListener(new ListListener()); 
				scrollPane.setViewportView(list);
			}
		}
	}
// - select all 
	private final class SelectListener extends K5KListener{
		SelectListener(){}

		public void actionPerformed(ActionEvent e){	
			// Selects every row of the current list, from 0 to the last index of bases.
			list.setSelectionInterval(0, bases.size() - 1);
		}
	}

// - save file action listener
	private final class SaveListener extends K5KListener{
		SaveListener(){}

		public void actionPerformed(ActionEvent e){	
			Object[] obj = list.getSelectedValues();
			HashSet names = new HashSet();
			try{
				for (int i = 0; i < obj.length; i++) {
					BaseSeries base = (BaseSeries)obj[i];
					// Each file is named from the chooser's directory and the base's type; a later
					// base of a type already saved gets "-2", "-3"..., so none overwrites another.
					String name = base.getType().toString();
					for (int n = 2; !names.add(name); n++)
						name = base.getType() + "-" + n;
					File file = new File(fileChooser.getCurrentDirectory().getAbsolutePath() + "/" + name + ".k5k");
					system.save(base, file);
				}
			}catch(Exception j){
				JOptionPane.showMessageDialog(null, j.getMessage(), "Save error", JOptionPane.ERROR_MESSAGE);
			}
		}	

	}
// - average listener	
	private final class AverageListener extends K5KListener{
		AverageListener(){}

		public void actionPerformed(ActionEvent e){	
			// Only the first 64 values are averaged; integer division truncates, so 100 and 201
			// give 150.
			int hmcSize = 64;

			int[] selectedIndices = list.getSelectedIndices();
			int len = selectedIndices.length;

			// quit if nothing selected
			if (len == 0)
				return;
			else{
				BaseSeries[] ent = new BaseSeries[len];
				for (int i = 0; i < len; i = i + 1) 
					ent[i] =  (BaseSeries)bases.elementAt(selectedIndices[i]);

				
				BaseSeries active = (BaseSeries)tone.get(K5KType.baseHarmonic);

				int sum = 0;
				for (int hmcIndex = 0; hmcIndex < hmcSize; hmcIndex++){
					sum = 0;
						for (int i = 0; i < len; i = i + 1) 
							sum += ent[i].getData(hmcIndex);
						active.setData(hmcIndex, sum / len);
				}
				harmonics.setData(convert(active));
			}
		}
	}
// - frequency listener	
	private final class FreqListener extends K5KListener{
		FreqListener(){}

		public void actionPerformed(ActionEvent e){	
			// Stores the chosen semitone index as the selected base's frequency, if one is selected.
			int index = list.getSelectedIndex();
			if (index != -1)
				((BaseSeries)bases.elementAt(index)).frequency = freqBox.getSelectedIndex();
		}
	}
// - Extract listener	
	private final class ExtractListener extends K5KListener{
		ExtractListener(){}

		public void actionPerformed(ActionEvent e){	
//1 - initialize data and check if task possible

			int[] selectedIndices = list.getSelectedIndices();
			int len = selectedIndices.length;

// quit if nothing selected
			if (len == 0) return;

			BaseSeries hc;
			Period[] p = new Period[len];

			for (int i = 0; i < len; i++){
				hc = (BaseSeries)bases.elementAt(selectedIndices[i]); 
				// Each selected base becomes a Period built from its data and frequency; the
				// extractor works on these.
				p[i] = new Period(hc.getData(), hc.frequency, 0);
			}

	       	// The bar runs from 60 to 140; ExtractorListener sets it to 120 minus progress during
	       	// compute, and it is set to 140 when done.
	       	SourceSelector.progressBar.setMaximum(140); 
	       	SourceSelector.progressBar.setMinimum(60); 
			SourceSelector.progressBar.setString("Computing ...");

			// compute runs on this event thread, so the panel stays blocked until it returns.
			extractor.compute(75, 20, p);

	       		SourceSelector.progressBar.setValue(140); 
			SourceSelector.progressBar.setString("Done");

			BaseSeries harm = (BaseSeries)tone.get(K5KType.baseHarmonic);
			BaseSeries form = (BaseSeries)tone.get(K5KType.baseFormant);
			// The extractor's results overwrite the active tone's harmonic and formant data;
			// setRed also receives its valid-harmonic and valid-band information.
			harm.setData(extractor.getHarmonics());
			form.setData(extractor.getFormant());

			harmonics.setRed(extractor.getValidHc());
			harmonics.setData(convert(harm));
			formant.setRed(extractor.getValidBand());
			formant.setData(convert(form));
		}
	}
// - sub listener	
	private final class SubListener extends K5KListener{
		SubListener(){}

		public void actionPerformed(ActionEvent e){	
			BaseSeries tho1, tho2; // ten harmoniques originales
			int[] selectedIndices = list.getSelectedIndices();
			// Needs at least two selected rows; it uses the first two in selection order and
			// ignores the rest.
			if (selectedIndices.length < 2) return;

			BaseSeries hmc = (BaseSeries)tone.get(K5KType.baseHarmonic);
			BaseSeries fmt = (BaseSeries)tone.get(K5KType.baseFormant);
			tho1 = (BaseSeries)bases.elementAt(selectedIndices[0]); 
			tho2 = (BaseSeries)bases.elementAt(selectedIndices[1]); 

			// Only the first 64 harmonics are set, to the first base minus the second, and the
			// result can be negative.
			for (int i = 0; i < 64; i++)
				hmc.setData(i, tho1.getData(i) - tho2.getData(i));
			harmonics.setData(convert(hmc));

			int toFormant;
			int toFormant2;
			double curLevel;
			double grad;
			double width;
			// level of the last harmonic reached, also used for the upper bands
			double largec=0.0;
			// For c = 0 to 20, the formant slots between the mapped positions of harmonics c and
			// c+1 are filled from harmonic c. The level climbs by grad on each step, so level 1000,
			// next 2000 and width 4 give 1250, 1500, 1750, 2000, each clamped to 0–25599.
			for (int c = 0; c < 21; c = c + 1) {
				toFormant = Period.getHarmonicsToFormant(c);
				toFormant2 = Period.getHarmonicsToFormant(c + 1);
				width = toFormant2 - toFormant;
				curLevel = hmc.getData(c);
				largec = hmc.getData(c + 1);
				grad = (largec - curLevel) / width;

				for (int i = toFormant; i < toFormant2; i++){
					int val = (int)(curLevel + grad);
					if (val < 0)
						val = 0;
					if (val > 25599)
						val = 25599;
					fmt.setData(i, val);
					curLevel = curLevel + grad;
				}
			} 

// Traitement de l'harmonique 55
			int[] values1 = hmc.getData();
			fmt.setData(54, (values1[21]+ values1[22]) / 2);
			fmt.setData(55, values1[23]);
			fmt.setData(56, (values1[24]+ values1[25]) / 2);
			fmt.setData(57, values1[26]);
			fmt.setData(58, (values1[27]+ values1[28]) / 2);
			fmt.setData(59, (values1[29]+ values1[30]) / 2);
			fmt.setData(60, values1[31]);
			fmt.setData(61, (values1[32]+ values1[33]) / 2);
			fmt.setData(62, (values1[34]+ values1[35]) / 2);
			fmt.setData(63, (values1[36]+ values1[37] + values1[38]) / 3);

			fmt.setData(64, (values1[39]+ values1[40]) / 2);
			fmt.setData(65, (values1[41]+ values1[42]) / 2);
			fmt.setData(66, (values1[43]+ values1[44] + values1[45]) / 3);
			fmt.setData(67, (values1[46]+ values1[47] + values1[48]) / 3);
			fmt.setData(68, (values1[49]+ values1[50] + values1[51]) / 3);
			fmt.setData(69, (values1[52]+ values1[53] + values1[54]) / 3);
			fmt.setData(70, (values1[55]+ values1[56] + values1[57]) / 3);
			fmt.setData(71, (values1[58]+ values1[59] + values1[60] + values1[61]) / 4);
			fmt.setData(72, (values1[62]+ values1[63]) / 2);

			// After the loop largec holds harmonic 21; slots 73–127 take that level, and then the
			// whole series is inverted before it is shown.
			for (int i = 73; i < 128; i++)
				fmt.setData(i, (int)largec);
			
			fmt.invert();

			formant.setData(convert(fmt));
		}
	}
// - apply listener	
	private final class ApplyListener extends K5KListener{
		ApplyListener(){}

		public void actionPerformed(ActionEvent e){	
			BaseSeries hmc = (BaseSeries)tone.get(K5KType.baseHarmonic);
			BaseSeries fmt = (BaseSeries)tone.get(K5KType.baseFormant);

		      for (int i = 0; i < 64; i++){
				// The formant slot for harmonic i is its mapped position shifted by the harmonic
				// series frequency; past 127 the harmonic is zeroed.
				int hmcNum = Period.getHarmonicsToFormant(i) + hmc.frequency;
				int hmcVal = hmc.getData(i);
				if (hmcNum > 127)
					hmc.setData(i, 0);
				else
					hmc.setData(i, hmcVal - (25600 - fmt.getData(hmcNum)));
			}
			harmonics.setData(convert(hmc));
		}
	}
// - value listener	
	private final class ValueListener extends K5KListener{
		ValueListener(){}

		public void actionPerformed(ActionEvent e){	
			HistogramPanel histo = null;
			BaseSeries base = null;

			int editVal;
			// Any new value selection applies the chosen action at once; changing actionBox or
			// wichBox alone applies nothing.
			editVal = valueBox.getSelectedIndex() - 64; 

			if (wichBox.getSelectedIndex() == 0){
				base = (BaseSeries)tone.get(K5KType.baseHarmonic);
				histo = harmonics;
			}else{
				base = (BaseSeries)tone.get(K5KType.baseFormant);
				histo = formant;
			}
			// Level actions scale the edit value by 200 and noise scales it by 50, so index 74
			// gives edit value 10 and All sets 2000; multiply, divide and move use the raw value.
			switch(actionBox.getSelectedIndex()) {
				case 0:
					base.setAll(editVal * 200);
					break;
				case 1:
					base.multiply(editVal);
					break;
				case 2:	
					base.divide(editVal);
					break;
				case 3:  
					base.setBright(editVal * 200);
					break;
				case 4:
					base.setDark(editVal * 200);
					break;
				case 5:
					base.moveLeft(editVal);
					break;
				case 6:
					base.moveRight(editVal);
					break;
				case 7:
					base.addNoise(editVal * 50);
					break;
			}
			histo.setData(convert(base));
		}
	}
	/** Convert data to an array twice as long, with each value
	 at the place [index*2] and at [index*2+1]
	 */
		public static int[] convert(Series s){
			// For example [5,7] becomes [5,5,7,7]; the mouse handlers divide pixel x by 2 to undo
			// this doubling.
			int[] temp = new int[s.getData().length * 2];
			for (int i = 0; i < s.getData().length; ++i){
				temp[i*2] = s.getData(i);
				temp[i*2+1] = s.getData(i);
			}
			return temp;	
		}
//*** Line draw listener
		final class LineListener extends K5KListener{
			public void actionPerformed(ActionEvent e){
		   		// Switches to draw mode: the button stays disabled until two left clicks on a
		   		// histogram finish the line or a popup cancels it.
		   		drawButton.setEnabled(false);
				isDrawLine = true;
				drawButton.setText("set X1/Y1");
			}
		}


//*** Normalize
		final class NormalizeListener extends K5KListener{
			public void actionPerformed(ActionEvent e){
				BaseSeries base = null;
				HistogramPanel histo = null;
				if (wichBox.getSelectedIndex() == 0){
					base = (BaseSeries)tone.get(K5KType.baseHarmonic);
					histo = harmonics;
				}else{
					base = (BaseSeries)tone.get(K5KType.baseFormant);
					histo = formant;
				}
				// Normalizes whichever series wichBox selects and redraws its histogram.
				base.normalizeMul();
				histo.setData(convert(base));
			}
		}


/** An Observer of the extract change
 */
	private final class ExtractorListener implements Observer{
		ExtractorListener(){}

		public void update(Observable obj, Object arg){
	       		// compute runs on the event thread, so the bar is painted at once over its whole
	       		// area instead of waiting for a normal repaint.
	       		SourceSelector.progressBar.setValue(120 - AddExtractor.progress); 
	               Rectangle dirty = SourceSelector.progressBar.getBounds();
	               dirty.x = dirty.y = 0; 
				SourceSelector.progressBar.paintImmediately(dirty);
		}
	}

/** A MouseAdapter sensible à la pression du bouton droit sur un Histogram 
 */
    final class PopupListener extends MouseAdapter implements MouseMotionListener {
        /**
         * Press and release are both checked because the popup trigger comes on either one,
         * depending on the platform.
         */
        public void mousePressed(MouseEvent e){
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e){
            maybeShowPopup(e);
        }

		public void mouseDragged(MouseEvent e){
		}
		
		public void mouseMoved(MouseEvent e){
			Histogram t = (Histogram)e.getComponent();

    		Series s = (Series)K5KListener.get(t.getType());
			// The usable width is 128 pixels for the harmonic series and 256 otherwise; y is
			// flipped so the bottom row is 0.
			int width = 256; 
			if (s.getType().compareTo(K5KType.baseHarmonic) == 0)
				width = width / 2;
			int y = 256 - 1 - e.getY();
			int x = e.getX();
	
			if (x < 0 || x > width - 1 || y < 0 || y > 255) return;
			// For example, a pixel at y 55 gives 200, shown as 20000, and x 37 is index 18, shown
			// as number 19.
			y *= 100;
			int x2 = x / 2;
			hcCurNumLabel.setText(s.getData(x2)+"");
			hcNumLabel.setText((x2 + 1)+"");
			hcValLabel.setText(y+"");
		}

        public void mouseClicked(MouseEvent e){
			// Only the left button edits; other clicks do nothing here.
			if (e.getButton() == MouseEvent.BUTTON1 ) 
				drawLine(e);
		}


		public void drawLine(MouseEvent e){
			Histogram t = (Histogram)e.getComponent();

    		Series s = (Series)K5KListener.get(t.getType());
			int width = 256; 
			if (s.getType().compareTo(K5KType.baseHarmonic) == 0)
				width = width / 2;
			int y = 256 - 1 - e.getY();
			int x = e.getX();
	
			if (x < 0 || x > width - 1 || y < 0 || y > 255) return;
			y *= 100;
			x = x / 2;

			// Outside draw mode a click sets the one value under the mouse and sends that index
			// only.
			if (!isDrawLine){
				s.setData(x, y);
				s.send(x);
				t.setData(convert(s));
			}else{
				if (isX1){
					X1 = x;
					Y1 = y;
					drawButton.setText("set X2/Y2");
					isX1 = false;
				}else if (!isX1){
					X2 = x;
					Y2 = y;
					isX1 = true;
					isDrawLine = false;
					drawButton.setEnabled(true);
					drawButton.setText("Draw");
					s.setLine(X1, X2, Y1, Y2);
					s.send();
					t.setData(convert(s));
				}
			}
		}
		private void maybeShowPopup(MouseEvent e){
			Histogram t = (Histogram)e.getComponent();
			if (e.isPopupTrigger()){
				//global menu are to be considered as a popup content object
				PopupMenu.popupObject = K5KListener.get(t.getType());
				popup.setSeriesItemsVisible(true);
				popup.show(t, e.getX(), e.getY());

		// reset 2 point draw
					if (isDrawLine){
						isX1 = true;
						isDrawLine = false;
						drawButton.setEnabled(true);
						drawButton.setText("Draw");
					}
			}
		}
    }


}
