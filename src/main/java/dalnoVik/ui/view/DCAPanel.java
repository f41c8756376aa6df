/*
 * Edits the 15 DCA source parameter slots with combo boxes and keeps a four-segment envelope
 * drawing in step with them. It repeats the base panel's wiring itself: Delegate loads every box
 * from the model and redraws, and BoxListener stores and sends one changed slot and redraws. The
 * shape comes from slots 1 to 6. It rises from 0 to 127 over slot 1, moves to level slot 3 over
 * slot 2, then to level slot 5 over slot 4, and falls to 0 over slot 6.
 */
package dalnoVik.ui.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KType;
import dalnoVik.model.SourceParameter;
import dalnoVik.util.K5KUtil;

public class DCAPanel extends K5KPanel
{
	protected K5KType parameterName = null;
	protected int length;
	protected K5KComboBox[] box = null;
	protected GridBagLayout gridBag = new GridBagLayout();
	protected GridBagConstraints c = new GridBagConstraints();
	/**
	 * Drawing area of 512 by 128 pixels; because ADSR flips y, y 127 is the top row.
	 */
	private ADSRPanel adsr = new ADSRPanel( 512, 128, "ADSR" ) ;
	
	protected final class Delegate extends K5KListener
	{
		public void updatePanel() {
			SourceParameter param = (SourceParameter) source.get( parameterName ) ;
			for ( int j=0; j<length; j++ ) {
				box[j].setSelectedIndex( param.getData( j ) );
			}
			// Each segment starts where the previous one ended, and x accumulates the time slots.
			// With slots 1 to 6 = 10, 20, 100, 30, 50, 40, the points are (0,0), (10,127),
			// (30,100), (60,50) and (100,0).
			Segment[] segment = new Segment[4] ;
			int x1 = 0 ;
			int y1 = 0 ;
			int x2 = param.getData( 1 ) ;
			int y2 = 127 ;
			segment[0] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 2 ) ;
			y2 = param.getData( 3 ) ;
			segment[1] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 4 ) ;
			y2 = param.getData( 5 ) ;
			segment[2] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 6 ) ;
			y2 = 0 ;
			segment[3] = new Segment( x1, y1, x2, y2 ) ;
			adsr.setSegment( segment ) ;
		}
	}			
			
	public DCAPanel()
	{
		super();
		delegate = this.new Delegate() ;
		// Called here, after field initializers have run, so box and length exist for the loop
		// below.
		this.init() ;
		
		for ( int j=0; j<length; j++ ){
			box[j].id = j ;
			box[j].addActionListener( new BoxListener() ) ;
		}

		JPanel panel = new JPanel() ;
		// The outer panel and the inner panel share one GridBagLayout; constraints are registered
		// on that shared layout for the components added to the inner panel.
		this.setLayout( gridBag ) ;
		panel.setLayout( gridBag ) ;
	
		final JLabel velocurvelabel = new JLabel( "Velo curce" ) ;
		final JLabel adslabel = new JLabel( "Envelope" ) ;
		final JLabel attreleaselabel = new JLabel( "Att./Release time" ) ;
		final JLabel decay1label = new JLabel( "Decay1 Time/Level" ) ;
		final JLabel decay2label = new JLabel( "Decay2 Time/Level" ) ;
		final JLabel kslabel = new JLabel( "KS to envelope" ) ;
		final JLabel kslevellabel = new JLabel( "Level/Attack time" ) ;
		final JLabel ksdecaylabel = new JLabel( "Decay1/Release time" ) ;
		final JLabel velolabel = new JLabel( "Velo to envelope" ) ;
		final JLabel velolevellabel = new JLabel( "Level/Attack time" ) ;
		final JLabel velodecaylabel = new JLabel( "Decay1/Release time" ) ;
      	
		// GridBagLayout stores a copy of c, so c can be adjusted step by step. The sequence is:
		// right-aligned labels with a 5-pixel gap, then horizontally stretched boxes, then boxes
		// that end a row.
		c.anchor = GridBagConstraints.EAST ;
		c.insets = new Insets( 0, 0, 0, 5 ) ;
		gridBag.setConstraints( velocurvelabel, c ) ;
		gridBag.setConstraints( attreleaselabel, c ) ;
		gridBag.setConstraints( decay1label, c ) ;
		gridBag.setConstraints( decay2label, c ) ;
		gridBag.setConstraints( kslevellabel, c ) ;
		gridBag.setConstraints( ksdecaylabel, c ) ;
		gridBag.setConstraints( velolevellabel, c ) ;
		gridBag.setConstraints( velodecaylabel, c ) ;
	
		c.fill = GridBagConstraints.HORIZONTAL ;
		c.insets = new Insets( 0, 0, 0, 0 ) ;
		gridBag.setConstraints( box[1], c ) ;
		gridBag.setConstraints( box[2], c ) ;
		gridBag.setConstraints( box[4], c ) ;
		gridBag.setConstraints( box[6], c ) ;
		gridBag.setConstraints( box[7], c ) ;
		gridBag.setConstraints( box[9], c ) ;
		gridBag.setConstraints( box[11], c ) ;
		gridBag.setConstraints( box[13], c ) ;
		
     	// From here on, each box closes its row. Each row below is a label, one or two boxes, and
     	// a closing box.
     	c.gridwidth = GridBagConstraints.REMAINDER ;
		gridBag.setConstraints( box[0], c ) ;
		gridBag.setConstraints( box[3], c ) ;
		gridBag.setConstraints( box[5], c ) ;
		gridBag.setConstraints( box[6], c ) ;
		gridBag.setConstraints( box[8], c ) ;
		gridBag.setConstraints( box[10], c ) ;
		gridBag.setConstraints( box[12], c ) ;
		gridBag.setConstraints( box[14], c ) ;

		c.anchor = GridBagConstraints.CENTER ;
		c.fill = GridBagConstraints.NONE ;
		gridBag.setConstraints( adsr, c ) ; 
		
		// Headings keep REMAINDER and are centered with extra space above, so each takes a whole
		// row.
		c.insets = new Insets( 7, 0, 2, 0 ) ;
		gridBag.setConstraints( adslabel, c ) ;
		gridBag.setConstraints( kslabel, c ) ;
		gridBag.setConstraints( velolabel, c ) ;
      	
      	
		// Add order decides the rows. For example, kslevellabel, box 7 and box 8 form one row
		// because box 8 ends it. Box indices do not follow display order: box 6 sits in the
		// Att./Release row beside box 1.
		panel.add( velocurvelabel ) ;
		panel.add( box[0] ) ;
		panel.add( kslabel ) ;
		panel.add( kslevellabel ) ;
		panel.add( box[7] ) ;
		panel.add( box[8] ) ;
		panel.add( ksdecaylabel ) ;
		panel.add( box[9] ) ;
		panel.add( box[10] ) ;
		panel.add( adslabel ) ;
		panel.add( attreleaselabel ) ;
		panel.add( box[1] ) ;
		panel.add( box[6] ) ;
		panel.add( decay1label ) ;
		panel.add( box[2] ) ;
		panel.add( box[3] ) ;
		panel.add( decay2label ) ;
		panel.add( box[4] ) ;
		panel.add( box[5] ) ;
		panel.add( velolabel ) ;
		panel.add( velolevellabel ) ;
		panel.add( box[11] ) ;
		panel.add( box[12] ) ;
		panel.add( velodecaylabel ) ;
		panel.add( box[13] ) ;
		panel.add( box[14] ) ;
		panel.add( adsr ) ;
		this.add( panel ) ;
	}

	/**
	 * Each box's list comes from K5KUtil.toString over the range shown. The model stores the
	 * selected position, not the displayed text.
	 */
	protected final void init()
	{
		parameterName = K5KType.dca ;
		length = 15 ;
		box = new K5KComboBox[length] ;
		box[0] = new K5KComboBox( K5KUtil.toString( 1, 12 ) ) ;
		box[1] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[2] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[3] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[4] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[5] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[6] = new K5KComboBox( K5KUtil.toString( 0, 128 ) ) ;
		box[7] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[8] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[9] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[10] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[11] = new K5KComboBox( K5KUtil.toString( 0, 64 ) ) ;
		box[12] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[13] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
		box[14] = new K5KComboBox( K5KUtil.toString( -63, 127 ) ) ;
	}

	protected final class BoxListener extends K5KListener 
	{
		public void actionPerformed( ActionEvent e )
		{
			// Writes the selection to the slot named by the box id and sends only that slot. It
			// then rebuilds the drawing from model data exactly as Delegate does, so editing any
			// box, even one the envelope ignores, redraws it.
			SourceParameter param = (SourceParameter) source.get( parameterName ) ;
			K5KComboBox box = (K5KComboBox) e.getSource() ; 
			int index = box.getSelectedIndex() ;
			param.setData( box.id, index ) ;
			param.send( box.id ) ;			
			Segment[] segment = new Segment[4] ;
			int x1 = 0 ;
			int y1 = 0 ;
			int x2 = param.getData( 1 ) ;
			int y2 = 127 ;
			segment[0] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 2 ) ;
			y2 = param.getData( 3 ) ;
			segment[1] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 4 ) ;
			y2 = param.getData( 5 ) ;
			segment[2] = new Segment( x1, y1, x2, y2 ) ;
			x1 = x2 ;
			y1 = y2 ;
			x2 = x2 + param.getData( 6 ) ;
			y2 = 0 ;
			segment[3] = new Segment( x1, y1, x2, y2 ) ;
			adsr.setSegment( segment ) ;
		}
	}
}
