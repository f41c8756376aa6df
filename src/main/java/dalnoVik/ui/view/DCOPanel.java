/*
 * Edits the 10 DCO source parameter slots. The base class wires the boxes; init supplies each
 * box's list, which spans exactly the range its stored value takes (slot 0 is stored with offset
 * 40, the slots with offset 1 are signed around 63), and the constructor lays out the rows.
 */
package dalnoVik.ui.view;

import dalnoVik.model.K5KType;
import dalnoVik.util.K5KUtil;

public class DCOPanel extends AbstractSourceParameterPanel
{
	protected final void init()
	{
		parameterName = K5KType.dco ;
		length = 10 ;
		box = new K5KComboBox[length] ;
		box[0] = new K5KComboBox( K5KUtil.toString( -24, 49 ) ) ;
		box[1] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[2] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[3] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[4] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[5] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[6] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[7] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[8] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[9] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
	}

	public DCOPanel()
	{
		super() ;
		addRow( "Coarse/Fine", 0, 1 ) ;
		addRow( "Fixed key/KS pitch", 2, 3 ) ;
		addHeading( "Pitch envelope" ) ;
		addRow( "Start level/Attack time", 4, 5 ) ;
		addRow( "Attack level/Decay time", 6, 7 ) ;
		addRow( "Velo to time/level", 8, 9 ) ;
	}
}
