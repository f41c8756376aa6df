/*
 * Stand-in for the outside look-and-feel library, which can't be had. Answers the look and feel's
 * settings from the entries of the theme that SlafLookAndFeel read, else with the default passed
 * in.
 */
package com.welroro.slaf;

import java.awt.Color;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class SlafManager {

	static Properties theme = new Properties();

	private SlafManager() {
	}

	public static Color getColor(String key, Color def) {
		String value = theme.getProperty(key);
		return value == null ? def : Color.decode(value.trim());
	}

	/**
	 * A colour entry gives a one-pixel line border of that colour.
	 */
	public static Border getBorder(String key, Border def) {
		Color color = getColor(key, null);
		return color == null ? def : BorderFactory.createLineBorder(color);
	}

	public static boolean getBoolean(String key, boolean def) {
		String value = theme.getProperty(key);
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}
}
