/*
 * Edits a tone's common parameters: a name field, volume and poly combo boxes, and the graphic EQ
 * panel. Every component is static, so all instances share one set. Each listener writes its
 * component's value straight into the Common object fetched from tone, while Delegate.updatePanel
 * copies Common back into the components and then refreshes the EQ. Combo indices are stored as
 * they are: volume at data index 8, poly mode at index 9.
 */
package dalnoVik.ui.view.tone;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.Common;
import dalnoVik.model.K5KType;
import dalnoVik.ui.view.K5KPanel;
import dalnoVik.util.K5KUtil;

// PANNEAU D'AJUSTEMENT DES PARAMETRES GENERAUX D'UN TONE 

public final class ToneParameterPanel extends K5KPanel {
	
	
	private final static String[] polyValue = {"Poly","Solo 1","Solo 2"};

	
	private final static JPanel paramPanel = new JPanel();
	private final static JPanel namePanel = new JPanel();
	private final static JPanel polyPanel = new JPanel();
	
	private final static JLabel name = new JLabel("Name :");
	private final static JLabel volume = new JLabel("Volume :");
	private final static JLabel poly = new JLabel("Poly :");
	
	private final static JTextField nameField = new JTextField(8);
	/**
	 * Lists "0" to "127", so a selected index equals the volume value.
	 */
	private final static JComboBox volumeBox = new JComboBox(K5KUtil.toString(0,128));
	private final static JComboBox polyBox = new JComboBox(polyValue);
	
	private final static EQPanel eq = new EQPanel();
			
	
	public ToneParameterPanel() {
		super();
		delegate = new Delegate();

		
		// Initialisation du layout
		
		GridBagLayout grid = new GridBagLayout();
		// GridBagLayout copies the constraints on each setConstraints call, so the later fill
		// affects only volumeBox and polyBox, while gridwidth stays REMAINDER for all four.
		GridBagConstraints gbc = new GridBagConstraints();
		
		namePanel.setLayout(grid);
		polyPanel.setLayout(grid);
		setLayout(grid);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(paramPanel, gbc);
		grid.setConstraints(nameField, gbc);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		grid.setConstraints(volumeBox, gbc);
		grid.setConstraints(polyBox, gbc);
		
		// Ajout des listeners sur les composants graphiques et ajout des composants 
		
		nameField.addCaretListener(new NameListener());
		volumeBox.addActionListener(new VolumeListener());
		polyBox.addActionListener(new PolyListener());
		
		namePanel.add(name);
		namePanel.add(nameField);
		namePanel.add(volume);
		namePanel.add(volumeBox);
		
		polyPanel.add(poly);
		polyPanel.add(polyBox);
		
		paramPanel.add(namePanel);
		paramPanel.add(polyPanel);
		
		add(paramPanel);
		add(eq);		
	}
	
	private final static class Delegate extends K5KListener {
	
		public final void updatePanel() {
			
			Common common = (Common) tone.get(K5KType.common);
			
			nameField.setText(common.getName());		
			// Stored values serve directly as list indices, so they must stay within 0-127 and
			// 0-2.
			volumeBox.setSelectedIndex(common.getData(8));
			polyBox.setSelectedIndex(common.getData(9));	
			
			eq.updatePanel();
		}
	}
	
	// Listener pour le JTextField contenant le nom du tone
	
	final class NameListener extends K5KListener {
	
		// Methode appele a chaque changement de texte
		
		public final void actionPerformed(ActionEvent ae) {
			((Common) tone.get(K5KType.common)).setName(nameField.getText());
		}
		
		// Methode appele a chaque "frappe clavier" dans le JTextField
		
		public final void caretUpdate(CaretEvent ce) {
			// The event is ignored, so every caret move, including each keystroke, writes the
			// whole field text as the name.
			this.actionPerformed(null); 
		}
	}
	
	// Listener pour le premier JComboBox (volume)
	
	final class VolumeListener extends K5KListener {
		public final void actionPerformed(ActionEvent ae) {
			((Common) tone.get(K5KType.common)).setData(8, volumeBox.getSelectedIndex());
		}
	}
	
	// Listener pour le second JComboBox (poly)
	
	final class PolyListener extends K5KListener {
		public final void actionPerformed(ActionEvent ae) {
			((Common) tone.get(K5KType.common)).setData(9, polyBox.getSelectedIndex());
		}
	}
}
