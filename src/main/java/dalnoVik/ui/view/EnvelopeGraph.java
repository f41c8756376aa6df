/*
 * Draws 64 rows of four-segment envelopes into one shared 512x64 image, which this label shows as
 * its icon. set stores the rate or level values for one segment across all rows, chosen by
 * parameter type. setRatio scales the levels, and showEnvPoint chooses the envPoint passed to
 * every segment. Each of these redraws the whole image through setData; set does so only when
 * update is true. All state is static and sits behind the single instance returned by getInstance.
 */
package dalnoVik.ui.view;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import dalnoVik.model.K5KType;
import dalnoVik.ui.DalnoVik;

public final class EnvelopeGraph extends JLabel{

    /**
     * Four segments of at most 127 pixels each (508) fit in this width once set has inverted the
     * rates.
     */
    private static final int width = (256) * 2;
    private static final int height = 64;
    
	private static final BufferedImage bi = new BufferedImage(
	        width, height, BufferedImage.TYPE_INT_RGB);
    
    private static final Graphics2D g = bi.createGraphics();

	private static final Rectangle bg = new Rectangle(width, height);
    private static final Hashtable indexTable = new Hashtable();
    /**
     * Indexed as data[row][segment][0 = rate, stored as a width; 1 = level]. Row i is drawn on
     * image row 63 - i, so row 0 is at the bottom.
     */
    private static int[][][] data = new int[64][4][2];
    private static int[] ratio = new int[64];
	private static int envPoint = 1;
	private static final EnvelopeGraph envelope = new EnvelopeGraph();

    private EnvelopeGraph() {
		setBorder(DalnoVik.createBorder());
		setIcon(new ImageIcon(bi));

		g.setStroke(new BasicStroke(1.0f));
		
		// Each type maps to {segment index, column}, where column 1 holds the level and column 0
		// holds the rate.
		indexTable.put(K5KType.attackLevel, new int[]{0, 1});
		indexTable.put(K5KType.decay1Level, new int[]{1, 1});
		indexTable.put(K5KType.decay2Level, new int[]{2, 1});
		indexTable.put(K5KType.releaseLevel, new int[]{3, 1});
		
		//0 is Rate
		indexTable.put(K5KType.attackRate, new int[]{0, 0});
		indexTable.put(K5KType.decay1Rate, new int[]{1, 0});
		indexTable.put(K5KType.decay2Rate, new int[]{2, 0});
		indexTable.put(K5KType.releaseRate, new int[]{3, 0});
		
		// A ratio of 127 draws levels unscaled.
		for(int i = 0; i < 64; i++) ratio[i] = 127;
	}
	
	public static EnvelopeGraph getInstance() { return envelope; }
    
	public void setData() {
		// Scaling is done on a copy, so the stored levels never change.
		int[][][] value = new int[64][4][2];
		for(int i = 0; i < 64; i++) {
			for(int j = 0; j < 4; j++) {
				value[i][j][0] = data[i][j][0];
				// Example: level 100 with ratio 64 is drawn at 100*64/127 = 50, because integer
				// division truncates.
				value[i][j][1] = data[i][j][1] * ratio[i]/127;
			}
		}
		
		int x = 0, left = 0, right = 0;
		
		g.setColor(ColorSpool.getColor(80, 63, 127));
		g.fill(bg);
		g.draw(bg);
		
		for(int i = 0; i < 64; i++) {
			x = 0;
			left = 0;
			for(int j = 0; j < 4; j++) {
				right = value[i][j][0];
				// Each segment starts at the level where the previous one ended (left). It is
				// drawn right after that segment, because x is the running offset.
				g.drawImage(HorizontalBarLineSpool.get(right, left,
						value[i][j][1], envPoint), x, 63 - i, null);
						
				left = value[i][j][1];
				x += right;
			}		
		}
		
		repaint();
	}

	public void set(K5KType type, int[] value, boolean update) {
		// The type must be registered in indexTable; isValideType reports whether it is. value
		// needs at least 64 entries.
		int[] index = (int[])indexTable.get(type);
		for(int i = 0; i < 64; i++) {
			if(index[1] == 1) data[i][index[0]][index[1]] = value[i];
			else data[i][index[0]][index[1]] = 127 - value[i];
		}
		if (update) setData();
	}
	
	/**
	 * Returns the shared array itself, so writes through it show up at the next setData.
	 */
	public int[][][] getData() { return data; }


	public void showEnvPoint(int point){
		this.envPoint = point;
		setData();
	}
	
	public int getEnvPoint(){
		return envPoint;
	}
	
	public void setRatio(int[] value) {
		// The array is kept by reference and needs at least 64 entries.
		ratio = value;
		setData();
	}
	
	public boolean isValideType(K5KType type){
		return indexTable.get(type) != null;
	}
}
