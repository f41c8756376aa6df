/*
 * Builds 256 colors along a fixed ramp when the class loads, and returns them only on an exact r,
 * g, b match.
 */
package dalnoVik.ui.view;

import java.awt.Color;
import java.util.HashMap;

/**
 * Shared Color instances, keyed by "r-g-b".
 */
public final class ColorSpool 
{
	private static HashMap spool = new HashMap(); 
	public static final Color BACKGND = new Color( 227, 228, 237 ) ;
	 
	static {
		// i=0 gives 80-63-127 and i=255 gives 250-252-254. Integer division makes neighbouring i
		// values produce the same key (i=0 and i=1 both give 80-63-127), so the map holds fewer
		// than 256 entries.
		for ( int i=0; i<256; i ++ ){
			int r = ( i / 3 ) * 2  + 80 ;
			int g = ( i / 4 ) * 3  + 63 ;  
			int b = 127 + ( i / 2 ) ;
			StringBuffer buffer = new StringBuffer( String.valueOf( r ) ) ;
			buffer.append( "-" ).append( g ).append( "-" ).append( b ) ;
			spool.put( buffer.toString(), new Color( r, g, b ) ) ;
		}
	}
	
	/**
	 * Returns null for any triple the ramp did not produce.
	 */
	public static Color getColor( int r, int g, int b )
	{
		return (Color) spool.get( new StringBuffer( String.valueOf( r ) ).
							append( "-" ).append( g ).append( "-" ).append( b ).toString() ) ; 
	}

}
