/*
 * The place of one component in an XYLayout: its top-left corner and its size. A width or height of
 * 0 means the component's preferred width or height.
 */
package dalnoVik.ui;

public final class XYConstraints {

	public int x, y, width, height;

	public XYConstraints() {
		this(0, 0, 0, 0);
	}

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
