/*
 * Draws an envelope as black straight-line segments on an offscreen image that serves as this
 * label's icon. The constructor creates the image, its Graphics2D and a 2-pixel stroke once. Each
 * setSegment call clears the whole image and redraws every segment, so the picture only ever shows
 * the last array passed in.
 */
package dalnoVik.ui.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class ADSR extends JLabel
{
    /**
     * Kept for the label's lifetime; all drawing goes into the image created in the constructor.
     */
    private Graphics2D graphics = null ;
    private Rectangle background = null ;
    private int height ;
    
    public ADSR( final int width, final int height )
    {
    	super() ;
    	this.height = height ;
    	BufferedImage canvas = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB ) ;
    	this.graphics = canvas.createGraphics() ;
    	this.background = new Rectangle( width, height ) ;
    	this.setIcon( new ImageIcon( canvas ) ) ;
    	this.graphics.setStroke( new BasicStroke( 2.0f ) ) ;
     }

    public void setSegment( final Segment[] segment )
    {
    	int len = segment.length ;
    	// Model y grows upward while image rows grow downward, so y is flipped against the last
    	// row. With height 128, y 127 lands on row 0 and y 0 lands on row 127.
    	int height = this.height - 1 ;
    	this.graphics.setColor( ColorSpool.BACKGND ) ;
    	// Filling and then outlining in the background color wipes the previous picture, including
    	// any 2-pixel stroke at the edge.
    	this.graphics.fill( this.background ) ;
    	this.graphics.draw( this.background ) ;
    	this.graphics.setColor( Color.black ) ;
    	
    	for ( int i=0; i<len; i ++ ){
    		this.graphics.drawLine( segment[i].x1, height - segment[i].y1, 
    								segment[i].x2, height - segment[i].y2 ) ;
    	} 	
    	// The icon wraps this same image, so a repaint is enough to show the new lines.
    	this.repaint() ;
    }
}
