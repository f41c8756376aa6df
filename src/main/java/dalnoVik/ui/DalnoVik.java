/*
 * Builds the main window and starts the application. main shows a splash screen, sets the look and
 * feel and obtains the K5KSystem. It then fills the ICON and FRAME arrays before constructing the
 * window, because the constructor reads both arrays to make one button per editor frame. Each
 * button opens its frame through FrameListener, and updateVisibleFrames refreshes whichever frames
 * are open after the model changes. The system is held in a static field so K5KMenu and
 * MidiSetting can reach it through getSystem, so it must be set before either of them is created.
 */
package dalnoVik.ui;

import com.welroro.slaf.SlafLookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import dalnoVik.model.K5KSystem;
import dalnoVik.ui.view.DCAFrame;
import dalnoVik.ui.view.DCFFrame;
import dalnoVik.ui.view.DCOFrame;
import dalnoVik.ui.view.FormantFilterFrame;
import dalnoVik.ui.view.HarmonicFrame;
import dalnoVik.ui.view.K5KFrame;
import dalnoVik.ui.view.LFOFrame;
import dalnoVik.ui.view.ManipulatorFrame;
import dalnoVik.ui.view.SourceControlFrame;

public final class DalnoVik extends JFrame {

	/**
	 * Set only by main; getSystem returns null until then.
	 */
	private static K5KSystem system=null;
	private static final int BUTTON_NB=8;
	private static final JButton [] BUTTON = new JButton[BUTTON_NB];
	private static final ImageIcon [] ICON = new ImageIcon[BUTTON_NB];
	/**
	 * Slot i holds the frame opened by BUTTON[i]; every entry must be non-null before the
	 * constructor or updateVisibleFrames runs.
	 */
	private static final K5KFrame [] FRAME = new K5KFrame[BUTTON_NB];
	
	public DalnoVik() {
		super("DalnoVik V0.77.2"); 
	      
		XYLayout xYLayout = new XYLayout();
 		getContentPane().setLayout(xYLayout);

     // The menu is built here, after main has set system, because K5KMenu reads getSystem when it
     // is created.
     K5KMenu menu = new K5KMenu();
     getContentPane().add(menu);
     
     for (int i=0; i < BUTTON_NB; i++) {
 			BUTTON[i]=new JButton(ICON[i]);
 			// The listener keeps the frame that is in FRAME[i] at this moment, so later changes to
 			// the array never reach the button.
 			BUTTON[i].addActionListener(new FrameListener(FRAME[i]));
       this.getContentPane().add(BUTTON[i]);
     }
 	       
     SourceSelector toolBar = SourceSelector.getInstance();
     getContentPane().add(toolBar);
     
 	  // Absolute layout: two rows of four 56x46 buttons start at y=22 below the menu, the second
 	  // row at 22+46=68, and the source selector at 68+46=114 spans 4x56=224 pixels.
 	  xYLayout.addLayoutComponent(menu,                new XYConstraints());
 	  xYLayout.addLayoutComponent(BUTTON[0],           new XYConstraints(0,22,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[1],           new XYConstraints(56,22,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[2],           new XYConstraints(112,22,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[3],           new XYConstraints(168,22,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[4],           new XYConstraints(0,68,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[5],           new XYConstraints(56,68,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[6],           new XYConstraints(112,68,56,46));
 	  xYLayout.addLayoutComponent(BUTTON[7],           new XYConstraints(168,68,56,46));
 	  xYLayout.addLayoutComponent(toolBar,             new XYConstraints(0,114,224,220));

 	  this.addWindowListener(new DalnoVikListener());
 		
 		this.setResizable(false);
 		this.pack();
	}

	public static K5KSystem getSystem() { return system; }

	private final class DalnoVikListener extends WindowAdapter {
	   public void windowClosing(WindowEvent e) {
	      exitForm(e);
	   }
  }

  private final class FrameListener implements ActionListener {
  	
  	private final K5KFrame frame;

	  public FrameListener(K5KFrame frame) {
	  	this.frame=frame;
	  }
	  /**
	   * The panel is refreshed from the model before it is shown, so a frame reopened after a load
	   * shows current values.
	   */
	  public void actionPerformed(ActionEvent event) {
      frame.updatePanel();
      frame.setVisible(true);
    }
  }

  public static TitledBorder createTitledBorder(String s){
  	return BorderFactory.createTitledBorder(null,s,TitledBorder.LEFT ,TitledBorder.ABOVE_TOP);
  }
  
  public static Border createBorder(){
  	return BorderFactory.createLineBorder(null,2);
  }
  
  /**
   * Only visible frames are refreshed here; a hidden frame catches up when its button calls
   * updatePanel again.
   */
  public static void updateVisibleFrames(){
  	for (int i=0; i < BUTTON_NB; i++) {
  		if(FRAME[i].isVisible())FRAME[i].updatePanel();
  	}
  }
  
  protected void exitForm(WindowEvent e) { 
  	system.closeAllDevices();
    System.exit(0);
  }
	
  public static void main(String[] args) { 
    
    SplashScreen screen= new SplashScreen("dalnoVik/img/Splash.png");
    
		// Any failure while setting the look and feel or getting the system is shown in a dialog
		// and ends the process with status 1.
		try {
			UIManager.setLookAndFeel(new SlafLookAndFeel("k5k.txt"));
			screen.setVisible(true);
	    screen.showProgress("Initializing MIDI devices...",10);
	    system = K5KSystem.getInstance();
		}	
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(),"Init error" , JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
 		screen.showProgress("Loading icons...",20);
	  // Icons must be loaded before new DalnoVik is called, because the constructor builds its
	  // buttons from ICON; each icon index matches the FRAME slot filled below.
	  ICON[4]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/harmonic.png"));
	  ICON[7]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/tool.png"));
 	  ICON[5]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/filter.png"));
 	  ICON[0]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/dco.png"));
 	  ICON[1]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/dca.png"));
 	  ICON[2]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/dcf.png"));
 	  ICON[3]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/lfo.png"));
 	 	ICON[6]= new ImageIcon(screen.classLoader.getResource("dalnoVik/img/sourceControl.png"));
 		
	  screen.showProgress("Loading harmonic frame...",25);
		FRAME[4]=new HarmonicFrame();
 		screen.showProgress("Loading manipulator frame...",30);
		FRAME[7]=new ManipulatorFrame();
 	  screen.showProgress("Loading filter frame...",40);
		FRAME[5]=new FormantFilterFrame();
 	  screen.showProgress("Loading dco frame...",50);
		FRAME[0]=new DCOFrame();
 	  screen.showProgress("Loading dca frame...",60);
	 	FRAME[1]=new DCAFrame();
 	  screen.showProgress("Loading dcf frame...",70);
	 	FRAME[2]=new DCFFrame();
 	  screen.showProgress("Loading lfo frame...",80);
	 	FRAME[3]=new LFOFrame();
		FRAME[6]=new SourceControlFrame();
		
		screen.showProgress("Loading editor...",90);
    // The window is built only after every FRAME slot is filled; the splash is then hidden,
    // disposed and its reference dropped.
    DalnoVik app = new DalnoVik();
    screen.setVisible(false);
    screen.dispose();
    screen=null;
  	app.setVisible(true);
  }
  
}
