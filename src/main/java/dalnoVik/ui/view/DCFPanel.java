/*
 * Edits the 20 DCF source parameter slots. The base class wires the boxes, so this class only
 * supplies the box lists in init and arranges labels and boxes in the constructor. Rows form from
 * GridBagLayout add order, each ending at a box set to REMAINDER. Three centered headings split
 * the grid into sections.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import dalnoVik.model.K5KType;
import dalnoVik.util.K5KUtil;

public class DCFPanel extends AbstractSourceParameterPanel
{
	private static final String[] active = { "Active", "Bypass" } ;
	private static final String[] mode = { "Lo pass", "Hi pass" } ;
	/**
	 * Listed from 7 down to 0, so position 0, which is the stored value, displays as "7".
	 */
	private static final String[] level = { "7", "6", "5", "4", "3", "2", "1", "0" } ;

	/**
	 * Called from the base constructor before this class's instance initializers run, which is why
	 * only static arrays and inherited fields are used here.
	 */
	protected final void init()
	{
		parameterName = K5KType.dcf ;
		length = 20 ;
		box = new K5KComboBox[length] ;
		box[0] = new K5KComboBox( active ) ;
		box[1] = new K5KComboBox( mode ) ;
		box[2] = new K5KComboBox( K5KUtil.toString( 1, 12 ) ) ;
		box[3] = new K5KComboBox( K5KUtil.toString( 0, 7 ) ) ;
		box[4] = new K5KComboBox( level ) ;
		box[5] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[6] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[7] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[8] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[9] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[10] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[11] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[12] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[13] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[14] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[15] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[16] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[17] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[18] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[19] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
	}

	public DCFPanel()
	{
		super() ;
	
		// Labels 0 to 10 head rows and are right-aligned; labels 11 to 13 are section headings.
		final JLabel[] dcflabel = new JLabel[14] ;
		dcflabel[0] = new JLabel( "Active/Mode" ) ;
		dcflabel[1] = new JLabel( "Velo Curve/Resonance" ) ;
		dcflabel[2] = new JLabel( "Level/Cutoff" ) ;
		dcflabel[3] = new JLabel( "Cutoff KS/Velo" ) ;
		dcflabel[4] = new JLabel( "Env Depth" ) ;
		dcflabel[5] = new JLabel( "Attack/Release Time" ) ;
		dcflabel[6] = new JLabel( "Decay1 Time/Level" ) ;
		dcflabel[7] = new JLabel( "Decay2 Time/Level" ) ;
		dcflabel[8] = new JLabel( "Attack/Decay1 time" ) ;
		dcflabel[9] = new JLabel( "Env depth" ) ;
		dcflabel[10] = new JLabel( "Attack/Decay1 time" ) ;
// envelope
		dcflabel[11] = new JLabel( "Envelope" ) ;
		dcflabel[12] = new JLabel( "KS to Envelope" ) ;
		dcflabel[13] = new JLabel( "Velo to Envelope" ) ;
      	
		c.anchor = GridBagConstraints.EAST ;
		c.insets = new Insets( 0, 0, 0, 5 ) ;
		// Only the first 11 labels get the row-label constraints; the headings get theirs further
		// down.
		for ( int i=0; i<11; i ++ ) {
			gridBag.setConstraints( dcflabel[i], c ) ;
		}
		c.fill = GridBagConstraints.HORIZONTAL ;
		c.insets = new Insets( 0, 0, 0, 0 ) ;
		gridBag.setConstraints( box[0], c ) ;
		gridBag.setConstraints( box[2], c ) ;
		gridBag.setConstraints( box[4], c ) ;
		gridBag.setConstraints( box[6], c ) ;
		gridBag.setConstraints( box[9], c ) ;
		gridBag.setConstraints( box[10], c ) ;
		gridBag.setConstraints( box[12], c ) ;
		gridBag.setConstraints( box[15], c ) ;
		gridBag.setConstraints( box[18], c ) ;

     	// Every box constrained after this point ends its row, since gridwidth is now REMAINDER.
     	c.gridwidth = GridBagConstraints.REMAINDER ;
		gridBag.setConstraints( box[1], c ) ;
		gridBag.setConstraints( box[3], c ) ;
		gridBag.setConstraints( box[5], c ) ;
		gridBag.setConstraints( box[7], c ) ;
		gridBag.setConstraints( box[8], c ) ;
		gridBag.setConstraints( box[14], c ) ;
		gridBag.setConstraints( box[11], c ) ;
		gridBag.setConstraints( box[13], c ) ;
		gridBag.setConstraints( box[16], c ) ;
		gridBag.setConstraints( box[17], c ) ;
		gridBag.setConstraints( box[19], c ) ;

		c.anchor = GridBagConstraints.CENTER ;
		c.fill = GridBagConstraints.NONE ;
		// Headings inherit REMAINDER, so each fills a whole row, centered and with extra space
		// above.
		c.insets = new Insets( 7, 0, 2, 0 ) ;
		gridBag.setConstraints( dcflabel[11], c ) ;
		gridBag.setConstraints( dcflabel[12], c ) ;
		gridBag.setConstraints( dcflabel[13], c ) ;
      	
		this.add( dcflabel[0] ) ;
		this.add( box[0] ) ;
		this.add( box[1] ) ;

		this.add( dcflabel[1] ) ;
		this.add( box[2] ) ;
		this.add( box[3] ) ;

		this.add( dcflabel[2] ) ;
		this.add( box[4] ) ;
		this.add( box[5] ) ;

		this.add( dcflabel[3] ) ;
		this.add( box[6] ) ;
		this.add( box[7] ) ;

		this.add( dcflabel[4] ) ;
		this.add( box[8] ) ;

		// Heading row, then the Attack/Release row, which holds box 9 and box 14. Slot order
		// therefore differs from display order.
		this.add( dcflabel[11] ) ;
		this.add( dcflabel[5] ) ;
		this.add( box[9] ) ;
		this.add( box[14] ) ;

		this.add( dcflabel[6] ) ;
		this.add( box[10] ) ;
		this.add( box[11] ) ;

		this.add( dcflabel[7] ) ;
		this.add( box[12] ) ;
		this.add( box[13] ) ;

		this.add( dcflabel[12] ) ;
		this.add( dcflabel[8] ) ;
		this.add( box[15] ) ;
		this.add( box[16] ) ;

		// In the velocity section, the label 9 row holds only box 17, which ends the row on its
		// own.
		this.add( dcflabel[13] ) ;
		this.add( dcflabel[9] ) ;
		this.add( box[17] ) ;

		this.add( dcflabel[10] ) ;
		this.add( box[18] ) ;
		this.add( box[19] ) ;
	}
}
