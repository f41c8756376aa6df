/*
 * Puts an ADSR view of the given pixel size inside a titled, bordered panel and forwards segment
 * updates to it. The mouse listener methods are overridden to register on the drawing itself.
 * Handlers added to this panel therefore get events with coordinates relative to the drawing.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import dalnoVik.ui.DalnoVik;

public final class ADSRPanel extends JPanel 
{
	private ADSR adsr = null ;

	public ADSRPanel( final int x, final int y, final String name )
	{
		super() ;
		this.adsr = new ADSR( x, y ) ;
		this.setBorder( DalnoVik.createTitledBorder( name ) );
		GridBagLayout gb = new GridBagLayout() ;
		GridBagConstraints c = new GridBagConstraints() ;
		this.setLayout( gb ) ;
		// Negative insets pull the drawing 2 pixels into the border area on every side.
		c.insets = new Insets( -2, -2, -2, -2 ) ;
		gb.setConstraints( this.adsr, c ) ; 
		this.add( this.adsr ) ;
		
	}

	public void setSegment( final Segment[] segment ){
		this.adsr.setSegment( segment ) ;
	}

	public final void addMouseListener( MouseListener l ) {
		this.adsr.addMouseListener( l ) ;
	}                  

	public final void addMouseMotionListener( MouseMotionListener l ) {
		this.adsr.addMouseMotionListener( l ) ;
	}                  
	
}
