/*
 * Edits the 28 source control slots. The base class wires the boxes; init supplies each box's
 * list, which spans exactly the range its stored value takes (the slots with offset 33 are signed
 * around 31, slot 27 around 63), and the constructor lays out the rows.
 */
package dalnoVik.ui.view;

import dalnoVik.model.K5KType;
import dalnoVik.util.K5KUtil;

public class SourceControlPanel extends AbstractSourceParameterPanel
{
	protected final void init()
	{
		parameterName = K5KType.sourceControl ;
		length = 28 ;
		box = new K5KComboBox[length] ;
		for ( int i=0; i<length; i ++ ) {
			box[i] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		}
		// The depths stored with offset 33
		int[] depth = { 8, 10, 12, 14, 16, 18, 21, 24 } ;
		for ( int i=0; i<depth.length; i ++ ) {
			box[depth[i]] = new K5KComboBox( K5KUtil.toString( -31, 63 ) ) ;
		}
		box[27] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
	}

	public SourceControlPanel()
	{
		super() ;
		addRow( "Zone lo/hi", 0, 1 ) ;
		addRow( "Velo switch/Effect path", 2, 3 ) ;
		addRow( "Volume", 4 ) ;
		addRow( "Bender pitch/cutoff", 5, 6 ) ;
		addRow( "Pressure 1 dest/depth", 7, 8 ) ;
		addRow( "Pressure 2 dest/depth", 9, 10 ) ;
		addRow( "Wheel 1 dest/depth", 11, 12 ) ;
		addRow( "Wheel 2 dest/depth", 13, 14 ) ;
		addRow( "Expression 1 dest/depth", 15, 16 ) ;
		addRow( "Expression 2 dest/depth", 17, 18 ) ;
		addRow( "Assign 1 control/dest/depth", 19, 20, 21 ) ;
		addRow( "Assign 2 control/dest/depth", 22, 23, 24 ) ;
		addRow( "Key on delay", 25 ) ;
		addRow( "Pan type/value", 26, 27 ) ;
	}
}
