/*
 * Provides one shared right-click menu that acts on whichever K5KObject the caller stores in
 * popupObject before showing it. Copy clones that object into the listener buffer, and Paste
 * initializes the object from it. Invert and Reverse apply to series only, while Load and Save go
 * through file helpers of K5KListener. Every action that changes the object sends it and then
 * refreshes all visible frames.
 */
package dalnoVik.ui.view;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KObject;
import dalnoVik.model.Series;
import dalnoVik.ui.DalnoVik;

/**
 * Contextual menu
 */
final public class PopupMenu extends JPopupMenu {
    
    /**
     * The menu items are static and get their listeners in the private constructor, which runs
     * only once, for the single instance.
     */
    private static final JMenuItem copyMenuItem = new JMenuItem("Copy");
    private static final JMenuItem pasteMenuItem = new JMenuItem("Paste");
    private static final JMenuItem invertMenuItem = new JMenuItem("Invert");
    private static final JMenuItem reverseMenuItem = new JMenuItem("Reverse");
    private static final JSeparator revSeparator = new JSeparator();
    private static final JMenuItem loadMenuItem = new JMenuItem("Load");
    private static final JMenuItem saveMenuItem = new JMenuItem("Save");
    
    /** The associated K5KObject */
    public static K5KObject popupObject = null;
    /**
     * Declared after the static menu items so they already exist when this constructor runs; moved
     * above them, it would hand null items to the constructor.
     */
    private static final PopupMenu popup = new PopupMenu();
    
    /**
     * Constructor
     */
    private PopupMenu() {
        super();
        
        copyMenuItem.addActionListener(new CopyListener());
        pasteMenuItem.addActionListener(new PasteListener());
        invertMenuItem.addActionListener(new InvertListener());
        reverseMenuItem.addActionListener(new ReverseListener());
        loadMenuItem.addActionListener(new LoadListener());
        saveMenuItem.addActionListener(new SaveListener());
        add(copyMenuItem);
        add(pasteMenuItem);
        add(new JSeparator());
        add(invertMenuItem);
        add(reverseMenuItem);
        add(revSeparator);
        add(loadMenuItem);
        add(saveMenuItem);
    }
    
    /**
     * The instance
     * @return The instance
     */
    public static PopupMenu getInstance() {
        return popup;
    }
    
    /**
     * Called if the displayed popup menu is for series
     */
    public void setSeriesItemsVisible(boolean flag) {
        // Invert and Reverse cast popupObject to Series, so callers hide these items for other
        // objects by passing false.
        invertMenuItem.setVisible(flag);
        reverseMenuItem.setVisible(flag);
        revSeparator.setVisible(flag);
    }
    
    /**
     * Copy
     */
    final protected static class CopyListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            try {
                // A failed clone is ignored and leaves the previous copy in place.
                copy = (K5KObject)popupObject.clone();
            } catch(Exception e2) { }
        }
    }
    
    /**
     * Paste
     */
    final protected class PasteListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            try {
                // Any exception while initializing from the buffer, including a type mismatch, is
                // reported as an incompatible buffer.
                popupObject.initialize(copy);
                popupObject.send();
                DalnoVik.updateVisibleFrames();
            } catch(Exception e2) {
                JOptionPane.showMessageDialog(null, "Current buffer is not compatible", "Paste error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Invert
     */
    final protected static class InvertListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            ((Series)popupObject).invert();
            // invert has already changed the object in place; the whole object is then sent and
            // every visible frame redrawn.
            popupObject.send();
            DalnoVik.updateVisibleFrames();
        }
    }
    
    /**
     * Reverse
     */
    final protected static class ReverseListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            ((Series)popupObject).reverse();
            popupObject.send();
            DalnoVik.updateVisibleFrames();
        }
    }
    
    /**
     * Load
     */
    final protected static class LoadListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            setCurrentDir(popupObject);
            try {
                popupObject.initialize(load());
                popupObject.send();
                DalnoVik.updateVisibleFrames();
            } catch(Exception e2) {
                // A NullPointerException ends the load silently, while every other failure is
                // shown in a Load error dialog; the object is sent and frames refreshed only when
                // initialize succeeds.
                if(!(e2 instanceof NullPointerException)) {
                    JOptionPane.showMessageDialog(null, e2.getMessage(), "Load error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
    
    /**
     * Save
     */
    final protected static class SaveListener extends K5KListener {
        
        public void actionPerformed(ActionEvent e) {
            setCurrentDir(popupObject);
            try {
                // Save failures are shown with their message, and nothing is sent or refreshed.
                save(popupObject);
            } catch(Exception e2) {
                JOptionPane.showMessageDialog(null, e2.getMessage(), "Save error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
