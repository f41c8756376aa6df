/*
 * Base for panels that edit one source parameter block through combo boxes. Box j maps to data
 * slot j, and the selected index is the stored value. Subclasses set parameterName, length and box
 * in init, and the constructor then tags and wires each box. Delegate copies model data into the
 * boxes; BoxListener writes one changed box back and sends only that slot.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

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
