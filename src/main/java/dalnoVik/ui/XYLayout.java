/*
 * Absolute layout: each component is placed at the XYConstraints given to it, inside the
 * container's insets. Container.add registers a component with null constraints first, which keeps
 * any constraints it already has. The preferred size reaches the largest x+width and y+height, so
 * pack() fits the window to its components.
 */
package dalnoVik.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;

public final class XYLayout implements LayoutManager2 {

	private final HashMap constraints = new HashMap();

	public void setConstraints(Component comp, XYConstraints c) {
		constraints.put(comp, c);
	}

	public void addLayoutComponent(Component comp, Object c) {
		if (c != null)
			constraints.put(comp, c);
		else if (!constraints.containsKey(comp))
			constraints.put(comp, new XYConstraints());
	}

	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, null);
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/**
	 * The bounds of comp inside the insets, with a 0 width or height taken from its preferred size.
	 */
	private Rectangle getBounds(Component comp, Insets insets) {
		XYConstraints c = (XYConstraints) constraints.get(comp);
		if (c == null)
			c = new XYConstraints();
		Dimension d = comp.getPreferredSize();
		return new Rectangle(insets.left + c.x, insets.top + c.y,
				c.width == 0 ? d.width : c.width, c.height == 0 ? d.height : c.height);
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0, height = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Rectangle r = getBounds(parent.getComponent(i), insets);
			width = Math.max(width, r.x + r.width);
			height = Math.max(height, r.y + r.height);
		}
		return new Dimension(width + insets.right, height + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component comp = parent.getComponent(i);
			comp.setBounds(getBounds(comp, insets));
		}
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
