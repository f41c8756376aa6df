/*
 * Stand-in for the outside look-and-feel library, which can't be had. Geometry and background
 * painting shared by the look and feel's renderers.
 */
package com.welroro.slaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

public final class SlafUtils {

	private SlafUtils() {
	}

	public static Rectangle getFullRect(JComponent c) {
		return new Rectangle(0, 0, c.getWidth(), c.getHeight());
	}

	/**
	 * The component's area inside its border.
	 */
	public static Rectangle getViewRect(JComponent c) {
		Insets i = c.getInsets();
		return new Rectangle(i.left, i.top, c.getWidth() - i.left - i.right, c.getHeight() - i.top - i.bottom);
	}

	public static Color getBackground(JComponent c) {
		return c.getBackground();
	}

	/**
	 * Fills rect when c is opaque, with the theme's prefix + ".selectionBackground" colour when the
	 * low bit of state marks a selection, else with color.
	 */
	public static void paintBackground(Graphics g, Rectangle rect, JComponent c, Color color, int state, String prefix) {
		if ((state & 1) != 0)
			color = SlafManager.getColor(prefix + ".selectionBackground", color);
		if (color == null || !c.isOpaque())
			return;
		g.setColor(color);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}
}
