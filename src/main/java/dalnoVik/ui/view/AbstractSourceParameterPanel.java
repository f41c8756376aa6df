/*
 * Base for panels that edit one source parameter block through combo boxes. Box j maps to data
 * slot j, and the selected index is the stored value. Subclasses set parameterName, length and box
 * in init, and the constructor then tags and wires each box. Delegate copies model data into the
 * boxes; BoxListener writes one changed box back and sends only that slot.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KType;
import dalnoVik.model.SourceParameter;

public abstract class AbstractSourceParameterPanel extends K5KPanel
{
	protected K5KType parameterName = null;
	protected int length;
	protected K5KComboBox[] box = null;
	protected GridBagLayout gridBag = new GridBagLayout();
	protected GridBagConstraints c = new GridBagConstraints();
	
	protected final class Delegate extends K5KListener
	{
		public void updatePanel() {
			SourceParameter param = (SourceParameter) source.get( parameterName ) ;
			for ( int j=0; j<length; j++ ) {
				box[j].setSelectedIndex( param.getData( j ) );
			}
		}
	}			
			
	public AbstractSourceParameterPanel()
	{
		super();
		delegate = this.new Delegate() ;
		// init runs inside this constructor, before the subclass's own field initializers. An
		// override must therefore only assign inherited fields.
		this.init() ;

		for ( int j=0; j<length; j++ ){
			// The id ties the box to its data slot; BoxListener uses it for both setData and send.
			box[j].id = j ;
			box[j].addActionListener( new BoxListener() ) ;
		}
		this.setLayout( gridBag ) ;
	}

	protected abstract void init() ;

	/**
	 * Adds one row: the right-aligned label, then the boxes of the given slots, the last one ending
	 * the row.
	 */
	protected final void addRow( String label, int... slots )
	{
		JLabel l = new JLabel( label ) ;
		c.anchor = GridBagConstraints.EAST ;
		c.fill = GridBagConstraints.NONE ;
		c.gridwidth = 1 ;
		c.insets = new Insets( 0, 0, 0, 5 ) ;
		gridBag.setConstraints( l, c ) ;
		add( l ) ;
		c.fill = GridBagConstraints.HORIZONTAL ;
		c.insets = new Insets( 0, 0, 0, 0 ) ;
		for ( int k=0; k<slots.length; k++ ) {
			if ( k == slots.length - 1 ) c.gridwidth = GridBagConstraints.REMAINDER ;
			gridBag.setConstraints( box[slots[k]], c ) ;
			add( box[slots[k]] ) ;
		}
	}

	/**
	 * Adds a centred heading on a row of its own, where a section starts.
	 */
	protected final void addHeading( String heading )
	{
		JLabel l = new JLabel( heading ) ;
		c.anchor = GridBagConstraints.CENTER ;
		c.fill = GridBagConstraints.NONE ;
		c.gridwidth = GridBagConstraints.REMAINDER ;
		c.insets = new Insets( 7, 0, 2, 0 ) ;
		gridBag.setConstraints( l, c ) ;
		add( l ) ;
	}

	protected final class BoxListener extends K5KListener 
	{
		public void actionPerformed( ActionEvent e )
		{
			SourceParameter param = (SourceParameter) source.get( parameterName ) ;
			K5KComboBox box = (K5KComboBox) e.getSource() ; 
			int index = box.getSelectedIndex() ;
			param.setData( box.id, index ) ;
			param.send( box.id ) ;
		}
	}
}
