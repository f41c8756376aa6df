/*
 * Serves as the common base for the editor's listeners. The current tone, selected source,
 * harmonic, band, edited series, clipboard object and one file chooser are all static, so every
 * subclass instance shares them. selectSource switches the current source and asks the editor to
 * refresh its visible frames. setCurrentDir, save, load and loadMulti reconfigure the shared
 * chooser before each dialog, so the filters and directory left by one call affect the next.
 * system.save and system.load do the actual file reading and writing. The listener methods are
 * empty defaults for subclasses to override.
 */
package dalnoVik.controler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dalnoVik.model.BaseSeries;
import dalnoVik.model.K5KComposite;
import dalnoVik.model.K5KObject;
import dalnoVik.model.K5KSystem;
import dalnoVik.model.K5KType;
import dalnoVik.model.Series;
import dalnoVik.model.Tone;
import dalnoVik.ui.DalnoVik;
import dalnoVik.ui.view.K5KFileFilter;
import dalnoVik.ui.view.WavFileFilter;
  
public abstract class K5KListener 
  implements ActionListener, CaretListener, ListSelectionListener, ChangeListener {
  // source list management
  protected static int sourceNum=0;// selected source
  
  protected static int harmonic=0;// selected harmonic 
  protected static int band=0;    // selected spectral band
  protected static Series editedSeries=null;
  protected static Vector bases=new Vector();
  // the current tone and sound source
  protected static Tone tone=new Tone(K5KType.tone); // current tone
  
  protected static K5KComposite source; // current source
  // the system
  protected K5KSystem system=DalnoVik.getSystem();
  // the file choosers
  protected final static JFileChooser fileChooser=new JFileChooser(System.getProperty( "user.dir" ));
  protected final static WavFileFilter wavFileFilter=new WavFileFilter();
  protected final static K5KFileFilter k5kFileFilter=new K5KFileFilter();
  // directories utilities
  protected final static String dataDir = K5KSystem.userDir + "/datas/";
  /**
   * Maps an object type's name to its data folder; types without an entry are handled as wave
   * series by setCurrentDir.
   */
  protected final static HashMap k5kDir=new HashMap();
	static {
	  k5kDir.put("Envelope",dataDir+"envelopes");
	  k5kDir.put("FormantBands",dataDir+"formants");
	  k5kDir.put("BaseFormant",dataDir+"formants");
	  fileChooser.setFileFilter(k5kFileFilter);
	  fileChooser.setAcceptAllFileFilterUsed(false);
	  // The initial source is the tone's first source, since sourceNum starts at 0.
	  source=(K5KComposite)tone.get(K5KType.source[sourceNum]);
	  copy=null;
	}
  
  // the last copied object
  protected static K5KObject copy;

  //-----------------------------------------------------------------------------------------------
  /**
   * sets a new source
   * 
   * @param i the source number
   */
  public static final void selectSource(int i) {
    sourceNum=i;
    source=(K5KComposite)tone.get(K5KType.source[sourceNum]);
    // make sure everyone knows
    DalnoVik.updateVisibleFrames();
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * gets the series in the current source of the given type
   * 
   * @param type the series type
   * @return the series
   */
  public static final K5KObject getSeries(K5KType type) {
    return source.get(type);
  }

  /**
   * gets a K5 object from the current tone using its type
   * @param type the object type
   * @return the object
   */
  public static final K5KObject get(K5KType type) {
    return tone.get(type);
  }

  //-----------------------------------------------------------------------------------------------
  protected final void setCurrentDir(K5KObject s) {
    // The wave filter is removed first so each branch starts from the same filter list.
    fileChooser.removeChoosableFileFilter(wavFileFilter);

    // When the map has no entry for the type, only wave files are offered, starting in dataDir
    // plus "series". Otherwise the K5K filter is used and the chooser opens in the mapped folder.
    if(k5kDir.get(s.getType().toString())==null) {
      fileChooser.removeChoosableFileFilter(k5kFileFilter);
      fileChooser.setFileFilter(wavFileFilter);
      
      fileChooser.setCurrentDirectory(new File(dataDir+"series"));
    }
    else {
      fileChooser.setFileFilter(k5kFileFilter);
      String name=(String) k5kDir.get(s.getType().toString());
      fileChooser.setCurrentDirectory(new File(name));
    }
  }
  
  /**
   * Save the object into a file that is prompted for, using the K5K file filter
   * 
   * @param s the object to save
   * @throws Exception
   */
  protected final void save(K5KObject s) throws Exception {
    // Clearing the selection stops the previous file name from being offered as the default.
    fileChooser.setSelectedFile(null);
    fileChooser.removeChoosableFileFilter(wavFileFilter);
    fileChooser.setFileFilter(k5kFileFilter);
    File file=null;
    int returnVal=fileChooser.showSaveDialog(null);
    if(returnVal==JFileChooser.APPROVE_OPTION)
      file=fileChooser.getSelectedFile();
    // Cancelling or closing the dialog leaves file null, so nothing is saved.
    if(file==null)
      return;
    final String filename=file.getName();
    // A name without the extension is rebuilt in the chooser's current directory: typing "bell"
    // saves to that directory plus "/bell.k5k".
    if(!filename.endsWith(".k5k"))
      file=new File(fileChooser.getCurrentDirectory().getAbsolutePath()+"/"+filename+".k5k");
    // do the system saving work
    system.save(s,file);
  }
  
  /**
   * upload a file and create one corresponding object
   * 
   * @return the loaded object, or null if no file was chosen
   * @throws Exception
   */
  protected final K5KObject load() throws Exception {
    fileChooser.setSelectedFile(null);
    File file=null;
    int returnVal=fileChooser.showOpenDialog(null);
    if(returnVal==JFileChooser.APPROVE_OPTION)
      file=fileChooser.getSelectedFile();
    // Null here means the user cancelled; callers must handle it.
    if(file==null)
      return null;
    
    return system.load(file);
  }
  
  /**
   * Upload multiple files as BaseSeries object
   * 
   * @return a vector of Base Series
   * @throws Exception
   */
  protected final Vector loadMulti() throws Exception {
    fileChooser.setSelectedFile(null);
    // Multi-selection is switched on here and never switched off in this class, so later load
    // dialogs also allow several files.
    fileChooser.setMultiSelectionEnabled(true);
    fileChooser.removeChoosableFileFilter(wavFileFilter);
    // Removing and then re-adding the wave filter keeps it in the list exactly once, however often
    // this runs.
    fileChooser.addChoosableFileFilter(wavFileFilter);
    File[] files=null;
    int returnVal=fileChooser.showOpenDialog(null);
    if(returnVal==JFileChooser.APPROVE_OPTION)
      files=fileChooser.getSelectedFiles();
    
    final int length=files==null ? 0 : files.length;
    final Vector v=new Vector();
	for(int i=0;i<length;i++) 
        try {
              // read it as a series
              Series b=(Series) system.load(files[i]);
              
              // read and update its base
              String filename=files[i].getName();
              // The last four characters are dropped as the extension: "flute.wav" gives a base
              // named "flute" with size 64.
              filename=filename.substring(0, filename.length() - 4);
              BaseSeries s=new BaseSeries(filename,64);
              s.initialize(b);
              
              // store it in the vector
              v.add(s);
        } catch(Exception e) {
              JOptionPane.showMessageDialog(null, files[i].getName(), "Load error",
                  JOptionPane.ERROR_MESSAGE);
        }
    
    return v;
  }

  /**
   * Empty defaults let subclasses override only the events they handle.
   */
  public void valueChanged(final ListSelectionEvent e) {}
  public void actionPerformed(final ActionEvent e) {}
  public void stateChanged(final ChangeEvent e) {}
  public void caretUpdate(final CaretEvent e) {}
  public void updatePanel() {}
}
