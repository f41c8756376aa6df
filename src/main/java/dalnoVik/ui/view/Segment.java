/*
 * One straight line of an envelope drawing, from (x1, y1) to (x2, y2) in model units.
 */
package dalnoVik.ui.view;

public final class Segment {

	public int x1, y1, x2, y2;

	public Segment(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
