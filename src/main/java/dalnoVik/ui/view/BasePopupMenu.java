/*
 * Holds a single shared context menu whose items act on whatever object is in popupObject at click
 * time. Copy stores a clone in the inherited copy field. Invert and Reverse change a Series in
 * place, send it and refresh the visible frames. Save writes the object through inherited helpers
 * and reports any failure in a dialog.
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

public final class BasePopupMenu extends JPopupMenu
{
	/**
	 * Must be assigned before the menu is used; every listener reads it when clicked, so the
	 * object assigned last is the one acted on.
	 */
	public static K5KObject popupObject = null;
	private static final BasePopupMenu popup = new BasePopupMenu();
	
	protected static final class CopyListener extends K5KListener
    {
    	public void actionPerformed( ActionEvent e )
    	{
    		try {
    			// If clone throws, the exception is swallowed and copy keeps its previous value.
    			copy = (K5KObject) BasePopupMenu.popupObject.clone();
    		}
    		catch ( Exception ex ) { }
    	}
    }

	protected static final class InvertListener extends K5KListener
    {
    	/**
    	 * popupObject must be a Series here, or the cast throws ClassCastException. After the
    	 * in-place change the object is sent, then every visible frame is refreshed.
    	 */
    	public void actionPerformed( ActionEvent e )
    	{
    		((Series) BasePopupMenu.popupObject).invert();
    		BasePopupMenu.popupObject.send();
    		DalnoVik.updateVisibleFrames();
    	}
    }
    
	protected static final class ReverseListener extends K5KListener
    {
    	public void actionPerformed( ActionEvent e )
    	{
    		((Series) BasePopupMenu.popupObject).reverse();
    		BasePopupMenu.popupObject.send();
    		DalnoVik.updateVisibleFrames();
    	}
    }
    
    protected static final class SaveListener extends K5KListener
    {
    	public void actionPerformed( ActionEvent e )
    	{
    		// The current directory is set from the object before saving. An exception from save
    		// is shown with its message rather than passed on.
    		setCurrentDir( BasePopupMenu.popupObject );
    		try
    		{
        		save( BasePopupMenu.popupObject );
    		}
    		catch ( Exception ex )
    		{
    			JOptionPane.showMessageDialog( null, ex.getMessage(), "Save error", JOptionPane.ERROR_MESSAGE );
    		}
    	}
    }
    
	/**
	 * Private, so the static instance is the only menu; items are built once, split by separators
	 * into copy, transform and save groups.
	 */
	private BasePopupMenu()
	{
		super();
		
    	JMenuItem[] item = new JMenuItem[4];

		item[0] = new JMenuItem( "Copy" ) ;
	    item[1] = new JMenuItem( "Invert" ) ;
	    item[2] = new JMenuItem( "Reverse" ) ;
		item[3] = new JMenuItem( "Save" ) ;
		
		item[0].addActionListener( new CopyListener() );
		item[1].addActionListener( new InvertListener() );
		item[2].addActionListener( new ReverseListener() );
		item[3].addActionListener( new SaveListener() );
		
		this.add( item[0] );
		this.add( new JSeparator() );
		this.add( item[1] );
		this.add( item[2] );
		this.add( new JSeparator() );
		this.add( item[3] );
	}
	
	public static BasePopupMenu getInstance()
	{
		return BasePopupMenu.popup;
	}
}
