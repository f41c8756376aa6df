/*
 * Stand-in for the outside look-and-feel library, which can't be had: the program's look and feel,
 * in its plainest working form: Metal, with the colours and margins of a theme read from the class
 * path beside this class. A theme is a short "key = value" text; a value starting with '#' is a
 * colour, and four numbers "top,left,bottom,right" are insets; both go into the UI defaults under
 * their key. SlafManager answers from the same entries. A theme that can't be read throws.
 */
package com.welroro.slaf;

import java.io.InputStream;
import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SlafLookAndFeel extends MetalLookAndFeel {

	public SlafLookAndFeel(String theme) throws Exception {
		Properties entries = new Properties();
		InputStream in = SlafLookAndFeel.class.getResourceAsStream(theme);
		if (in == null)
			throw new Exception("Theme not found: " + theme);
		try {
			entries.load(in);
		} finally {
			in.close();
		}
		SlafManager.theme = entries;
	}

	public String getName() {
		return "Slaf";
	}

	public UIDefaults getDefaults() {
		UIDefaults defaults = super.getDefaults();
		for (String key : SlafManager.theme.stringPropertyNames()) {
			String[] value = SlafManager.theme.getProperty(key).trim().split("\\s*,\\s*");
			if (value[0].startsWith("#"))
				defaults.put(key, new ColorUIResource(SlafManager.getColor(key, null)));
			else if (value.length == 4)
				defaults.put(key, new InsetsUIResource(Integer.parseInt(value[0]), Integer.parseInt(value[1]),
						Integer.parseInt(value[2]), Integer.parseInt(value[3])));
		}
		return defaults;
	}
}
