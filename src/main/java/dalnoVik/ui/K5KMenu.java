/*
 * Menu bar whose actions load, save, create, copy and paste tones and sources, and open the MIDI
 * settings and the about page. Most listeners extend K5KListener and work on shared state named
 * tone, source, copy and sourceNum. Every action that changes the model follows the same order. It
 * attaches a K5KObserver sized to the expected steps so the progress bar follows the transfer,
 * then calls send. It then removes the observers so later sends leave the bar alone, marks the
 * monitor done and refreshes the visible editor frames.
 */
package dalnoVik.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.Common;
import dalnoVik.model.K5KComposite;
import dalnoVik.model.K5KSystem;
import dalnoVik.model.K5KType;
import dalnoVik.model.Tone;
import dalnoVik.ui.view.tone.ToneParameterPanel;

/** 
 * Menu bar : tone and source files, clipboard, tone parameters, midi setting, about
 */
public final class K5KMenu extends JMenuBar {

  /**
   * Menus and items are static, so every K5KMenu shares them; each constructor call adds the items
   * and listeners again.
   */
  private static final JMenu
  	fileMenu = new JMenu("File"),
  	editMenu = new JMenu("Edit"),
  	helpMenu = new JMenu("?");

  private static final JMenuItem
  	newToneMenuItem=new JMenuItem("New tone"),
  	loadToneMenuItem=new JMenuItem("Load tone"),
  	saveToneMenuItem=new JMenuItem("Save tone"),
  	newSourceMenuItem=new JMenuItem("New source"),
  	loadSourceMenuItem=new JMenuItem("Load source"),
  	saveSourceMenuItem=new JMenuItem("Save source"),
  	quitMenuItem=new JMenuItem("Quit");

  private static final JMenuItem
  	copySourceMenuItem = new JMenuItem("Copy source"),
  	pasteSourceMenuItem = new JMenuItem("Paste source"),
  	toneMenuItem= new JMenuItem("Tone parameters"),
  	midiMenuItem= new JMenuItem("Midi setting");
  
  private static final JMenuItem
		aboutItem =new JMenuItem("About DalnoVik");

 	private SourceSelector toolBar = SourceSelector.getInstance();
  
	/**
	 * Read at construction, so DalnoVik.main must have set the system first or this stays null.
	 */
	private K5KSystem system = DalnoVik.getSystem();

  public K5KMenu() {
  	
  	fileMenu.add(loadToneMenuItem);
  	fileMenu.add(saveToneMenuItem);
  	fileMenu.add(new JSeparator());
  	fileMenu.add(loadSourceMenuItem);
  	fileMenu.add(saveSourceMenuItem);
 	 	fileMenu.add(new JSeparator());
  	fileMenu.add(quitMenuItem);

  	editMenu.add(copySourceMenuItem);
  	editMenu.add(pasteSourceMenuItem);
  	editMenu.add(new JSeparator());
  	editMenu.add(newToneMenuItem);
  	editMenu.add(newSourceMenuItem);
  	editMenu.add(new JSeparator());
  	editMenu.add(toneMenuItem);
  	editMenu.add(midiMenuItem);

 	  newToneMenuItem.addActionListener(new NewToneMenuListener());
   	saveToneMenuItem.addActionListener(new SaveToneMenuListener());
   	loadToneMenuItem.addActionListener(new LoadToneMenuListener());
  	newSourceMenuItem.addActionListener(new NewSourceMenuListener());
   	saveSourceMenuItem.addActionListener(new SaveSourceMenuListener());
   	loadSourceMenuItem.addActionListener(new LoadSourceMenuListener());
   	quitMenuItem.addActionListener(new QuitMenuListener());
   	copySourceMenuItem.addActionListener(new CopySourceMenuListener());
   	pasteSourceMenuItem.addActionListener(new PasteSourceMenuListener());
   	toneMenuItem.addActionListener(new ToneListener());
   	midiMenuItem.addActionListener(new MidiListener());

	    aboutItem.addActionListener(new AboutActionListener());
	    helpMenu.add(aboutItem);

		add(fileMenu);
		add(editMenu);
		add(helpMenu);
  }


  /**
   * Closes all devices before exiting, the same steps as the window-close path in DalnoVik.
   */
  private static final class QuitMenuListener extends K5KListener
  {
  	public void actionPerformed(ActionEvent event) {
  		system.closeAllDevices();
  		System.exit(0);
    }
  }
  
  private static final class CopySourceMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
    	// Stores a clone of the current source as the clipboard rather than the source itself.
    	copy =(K5KComposite) source.clone();
    }
  }

  private final class PasteSourceMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
    	try{
		    // The clipboard is cloned again so it stays available for further pastes; if copy is
		    // still null, the resulting NullPointerException, like any other failure, shows the
		    // incompatibility message.
		    source.initialize((K5KComposite) copy.clone());
		    // A paste sizes the progress bar for 7 steps, the same as a new or loaded source.
		    source.addObserver(new K5KObserver(7));
	    	source.send();
		    source.deleteObservers();
		    SourceSelector.getInstance().setMonitorDone();
	  		DalnoVik.updateVisibleFrames();
    	}
    	catch (Exception e) {
      	JOptionPane.showMessageDialog(null,"Current buffer is not compatible","Paste error" , JOptionPane.ERROR_MESSAGE);
    	}
    }
  }
  
  private final class MidiListener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
    	JOptionPane.showMessageDialog(null, MidiSetting.getInstance(),"Midi setting" , JOptionPane.QUESTION_MESSAGE);
    }
  }

  /**
   * Shows the one tone parameter panel, refreshed from the current tone, the way the Midi setting
   * is shown.
   */
  private static final class ToneListener implements ActionListener {
  	private final ToneParameterPanel panel = new ToneParameterPanel();
    public void actionPerformed(ActionEvent event) {
    	panel.updatePanel();
    	JOptionPane.showMessageDialog(null, panel,"Tone parameters" , JOptionPane.PLAIN_MESSAGE);
    }
  }

  private static final class SaveToneMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
      // Saving starts in the tones folder under dataDir; any error from save is shown as its
      // message.
      fileChooser.setCurrentDirectory(new File(dataDir+"tones"));
    	try {
        save(tone);
      }	
      catch (Exception e) {
      	JOptionPane.showMessageDialog(null, e.getMessage(),"Save error" , JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private final class LoadToneMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
	    fileChooser.removeChoosableFileFilter(wavFileFilter);
	    fileChooser.setFileFilter(k5kFileFilter);
      fileChooser.setCurrentDirectory(new File(dataDir+"tones"));
      try {
        Tone tmp = (Tone) load();
        // Only an object whose type is the tone type replaces the current tone; anything else is
        // reported as not a tone.
        if(tmp.getType().equals(K5KType.tone)){
        	tone=tmp;
      		// source is read again from the new tone for the selected sourceNum, so source edits
      		// go to the loaded tone.
      		source = (K5KComposite) tone.get(K5KType.source[sourceNum]);
					Common c=(Common) tone.get(K5KType.common);
 	        // The item index is the common value at 11 minus 2, so a value of 2 selects
 	        // enableItem[0].
 	        SourceSelector.enableItem[c.getData(11)-2].setSelected(true);
		      toolBar.updateToolBar(c);
 					int nb=0;
 					// Counts the switched-on sources among the six to size the progress bar; with
 					// three on, the bar runs from 0 to 3.
 					for(int i=0; i<6; i++){
 						if(c.isOn(i))nb++;
 					}
		      K5KMenu.fileMenu.setSelected(false);
			    tone.addObserver(new K5KObserver(nb));
		    	tone.send();
					tone.deleteObservers();
			    SourceSelector.getInstance().setMonitorDone();
	  			DalnoVik.updateVisibleFrames();
        }
        else{
        	throw new Exception("This is not a Tone !");
        }
      }	
      catch (Exception e) {
      	// A NullPointerException is not reported; every other failure shows its message.
      	if(!(e instanceof NullPointerException)) JOptionPane.showMessageDialog(null, e.getMessage(),"Load error" , JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private final class NewToneMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
    	// The tone is reset in place, and source is read from it again for the current sourceNum.
    	tone.initialize();
    	source = (K5KComposite) tone.get(K5KType.source[sourceNum]);
	    Common c=(Common) tone.get(K5KType.common);
	    SourceSelector.enableItem[c.getData(11)-2].setSelected(true);
	    toolBar.updateToolBar(c);
	    K5KMenu.editMenu.setSelected(false);
	    tone.addObserver(new K5KObserver(2));
		  tone.send();
		  tone.deleteObservers();
		  SourceSelector.getInstance().setMonitorDone();
	  	DalnoVik.updateVisibleFrames();
    }
  }

  private static final class SaveSourceMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
      fileChooser.setCurrentDirectory(new File(dataDir+"sources"));
      try {
        save(source);
      }	
      catch (Exception e) {
      	JOptionPane.showMessageDialog(null, e.getMessage(),"Save error" , JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private final class LoadSourceMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
      fileChooser.removeChoosableFileFilter(wavFileFilter);
	    fileChooser.setFileFilter(k5kFileFilter);
      fileChooser.setCurrentDirectory(new File(dataDir+"sources"));
      try {
        K5KComposite tmp = (K5KComposite) load();
      	boolean OK=false;
      	// The loaded object counts as a source if its type equals any of the six source types.
      	for(int i=0; i<6; i++){
      		if(tmp.getType().equals(K5KType.source[i])){
      			OK=true;
      			break;
      		}
      	}
      	if(OK==false)throw new Exception("This is not a Source !");
      	else{
					// The loaded data goes into the current source through initialize, leaving the
					// source reference and the tone unchanged.
					source.initialize(tmp);
		  		DalnoVik.updateVisibleFrames();
 					K5KMenu.fileMenu.setSelected(false);
			    source.addObserver(new K5KObserver(7));
		    	source.send();
					source.deleteObservers();
			    SourceSelector.getInstance().setMonitorDone();
					source.send();
        }
      }	
      catch (Exception e) {
       	// Any failure other than a NullPointerException shows its message followed by one stack
       	// trace line per frame.
       	if(!(e instanceof NullPointerException)) {
	      	StackTraceElement[] trace= e.getStackTrace();
      		String msg=e.getMessage()+"\n";
	      	for(int i=0; i<trace.length; i++){
	      		 msg+=trace[i]+"\n";
	      	}
	      	JOptionPane.showMessageDialog(null,msg,"Load error" , JOptionPane.ERROR_MESSAGE);
      	}
      }
    }
  }

   private final class NewSourceMenuListener extends K5KListener {
    public void actionPerformed(ActionEvent event) {
    	// Resets the current source, then sends it with the same seven-step progress as a loaded
    	// source.
    	source.initialize();
		  K5KMenu.editMenu.setSelected(false);
	    source.addObserver(new K5KObserver(7));
    	source.send();
			source.deleteObservers();
	    SourceSelector.getInstance().setMonitorDone();
	  	DalnoVik.updateVisibleFrames();
    }
  }

	 
    /**
     * Menu item labelled with its count, such as "3 sources", which it also keeps in index.
     */
    class NbSourceButton extends JRadioButtonMenuItem {
        public int index;
        
        public NbSourceButton(int i) {
            super(i + " sources");
            index = i;
        }
    }
    
    private static final class AboutActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The about page is read from about.html on the class path into a read-only pane; a
            // load failure is printed to standard output and the frame still opens.
            JEditorPane ep = new JEditorPane();
            ep.setEditable(false);
            try {
                ep.setPage(this.getClass().getClassLoader().getResource("dalnoVik/ui/about.html"));
            } catch (Exception pageException) {
                System.out.println(pageException);
            }
            JFrame af = new JFrame("About ...");
            af.setSize(450, 250);
            af.getContentPane().add(ep, BorderLayout.CENTER);
            af.show();
        }
    }

}
