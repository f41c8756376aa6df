/*
 * Builds the single source-control panel of the editor: a progress bar, a row choosing how many
 * sources (2 to 6) the tone uses, a row of check boxes switching each source on or off, and a row
 * of radio buttons choosing the source being edited. All widgets sit in static arrays shared by
 * the inner listeners, and the one instance is built by the static initializer at the end, after
 * those arrays exist. Listeners write each change into the Common object taken from tone and send
 * it, while updateToolBar copies a Common's state back into the buttons.
 */
package dalnoVik.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.Common;
import dalnoVik.model.K5KObject;
import dalnoVik.model.K5KType;

public final class SourceSelector extends JPanel 
{
	private static final ButtonGroup selectGroup = new ButtonGroup();
	/**
	 * Indexed 0 to 5 by source; the same index ties a check box in sourceButton to its radio
	 * button here.
	 */
	private static final SelectButton selectButton[] = new SelectButton[6];
	private static final EnableButton sourceButton[] = new EnableButton[6];
	public static final JProgressBar progressBar = new JProgressBar(); 
	
	/**
	 * Choices for the number of sources, so slot k stands for a count of k + 2.
	 */
	protected final static NbSourceButton[] enableItem = new NbSourceButton[5];
	private final static ButtonGroup enableGroup = new ButtonGroup();

	private static final SourceSelector instance;
	
	private SourceSelector()
	{
		setLayout(new GridLayout(4, 1));
		EnableListener sourceAction = new EnableListener();
		SelectListener selectAction = new SelectListener();
		JPanel sourceNbBar = new JPanel();
		JPanel monitorBar = new JPanel();
		JPanel sourceBar = new JPanel();
		sourceNbBar.setBorder(DalnoVik.createTitledBorder("Number of Sources"));
		monitorBar.setBorder(DalnoVik.createTitledBorder("Sources Enabled"));
		sourceBar.setBorder(DalnoVik.createTitledBorder("Select Source"));
		SourceSelector.progressBar.setStringPainted(true);
		SourceSelector.progressBar.setBorder(DalnoVik.createTitledBorder("Progress"));
		setMonitorDone();
		add(SourceSelector.progressBar);
		
		/* Create sourceNbBar ********************************************************/
		for (int index = 0; index < 5; index++) {	
			enableItem[index] = new NbSourceButton(index + 2);
			enableItem[index].addActionListener(new NbSourceListener());
			enableGroup.add(enableItem[index]);					
			sourceNbBar.add(enableItem[index]);
		}
		// Starts at two sources, matching the setSource(2) call at the end of the constructor.
		enableItem[0].setSelected(true);
		add(sourceNbBar);

		for(int index = 0; index < 6; index++) {
			sourceButton[index] = new EnableButton(index);
			sourceButton[index].setSelected(true);
			sourceButton[index].addActionListener(sourceAction);
			monitorBar.add(sourceButton[index]);
		}
		add(monitorBar);

		for(int i = 0; i < 6; i++) {
			selectButton[i] = new SelectButton(i);
			selectGroup.add(selectButton[i]);
			selectButton[i].addActionListener(selectAction);
			sourceBar.add(selectButton[i]);
		}
		add(sourceBar);
		selectButton[0].setSelected(true);
		// Only the first two sources start switched on; the others stay unchecked and greyed until
		// the count allows them.
		for(int i = 2; i < 6; i++) {
			sourceButton[i].setSelected(false);
			sourceButton[i].setEnabled(false);
			selectButton[i].setEnabled(false);
		}
		setSource(2);
	}
	
	public static SourceSelector getInstance()
	{
		return instance;
	}

	/**
	 * The count is applied first, so the on/off loop after it has the last word on which select
	 * buttons are usable.
	 */
	public void updateToolBar(Common common)
	{
		// data slot 11 holds the number of sources
		setSource(common.getData(11));
		for(int i = 0; i < 6; i++) {
			sourceButton[i].setSelected(common.isOn(i));
			selectButton[i].setEnabled(common.isOn(i));
		}
	}

	/**
	 * Enables the first nSources pairs and disables the rest; if the selected source is among the
	 * disabled ones, selection falls back to index 0 and K5KListener.selectSource(0) is called.
	 * For example, nSources 3 with index 5 selected disables indices 3 to 5 and switches to index
	 * 0.
	 */
	public void setSource(int nSources)
	{
		for(int i = 0; i < nSources; i++) {
			sourceButton[i].setEnabled(true);
			selectButton[i].setEnabled(true);
		}
		for(int i = nSources; i < 6; i++) {
			sourceButton[i].setEnabled(false);
			selectButton[i].setEnabled(false);
			if(selectButton[i].isSelected()) {
				sourceButton[0].setSelected(true);
				sourceButton[0].setEnabled(true);
				selectButton[0].setEnabled(true);
				selectButton[0].setSelected(true);
				K5KListener.selectSource(0);
			}
		}
	}

	public void setMonitorDone()
	{
		progressBar.setValue(progressBar.getMaximum());
		progressBar.setString("Done");
	} 
	
	class EnableButton extends JCheckBox
	{
		public int index;

		public EnableButton(int i)
		{
			// The label is 1-based while index stays 0-based.
			super(String.valueOf(i + 1));
			index = i;
		}
	}

	class SelectButton extends JRadioButton
	{
		public int index;

		public SelectButton(int i)
		{
			super(String.valueOf(i + 1));
			index = i;
		}
	}

	final class EnableListener extends K5KListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			K5KObject obj;
			Common common = (Common)tone.get(K5KType.common);
			EnableButton srcButton = (EnableButton)evt.getSource();
			SelectButton selButton = selectButton[srcButton.index];
			
			// The source being edited cannot be switched off: its check is put back before the
			// state is stored and sent.
			if(!srcButton.isSelected() && selButton.isSelected())
				srcButton.setSelected(true);
			selButton.setEnabled(srcButton.isSelected());

			common.setOnOff(srcButton.index, srcButton.isSelected());
			common.send();
			// A newly enabled source also sends its own data, with an observer attached only for
			// that send, and the progress bar is then reset to Done.
			if(srcButton.isSelected()) {
				obj = tone.get(K5KType.source[srcButton.index]);
				obj.addObserver(new K5KObserver(7));
				obj.send();
				obj.deleteObservers();
				SourceSelector.this.setMonitorDone();
			}
		}
	}

	final static class SelectListener extends K5KListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// The 0-based index goes straight to selectSource.
			selectSource(((SelectButton)evt.getSource()).index);
		}
	}
	
	static final class NbSourceButton extends JRadioButton
	{
		public int index;

		public NbSourceButton(int i)
		{
			// Here both label and index are the source count itself, unlike the other buttons,
			// which keep a 0-based index.
			super(String.valueOf(i));
			index = i;
		}
	}
	
	private final class NbSourceListener extends K5KListener 
	{
		public void actionPerformed(ActionEvent evt)
		{
			Common common = (Common)tone.get(K5KType.common);
			NbSourceButton srcButton = (NbSourceButton)evt.getSource();
			// Slot 11 is the count that updateToolBar reads back.
			common.setData(11, srcButton.index);
			common.send();
			SourceSelector.this.setSource(srcButton.index);
		}
	}

	static {
		// Runs after the static arrays and button groups above are created, which the constructor
		// fills.
		instance = new SourceSelector();
	}
}
