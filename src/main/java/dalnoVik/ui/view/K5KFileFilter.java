/*
 * Chooser filter for the program's own files: folders, saved objects (.k5k) and .ka1 tones.
 */
package dalnoVik.ui.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class K5KFileFilter extends FileFilter {

	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".k5k") || name.endsWith(".ka1");
	}

	public String getDescription() {
		return "K5K files (*.k5k, *.ka1)";
	}
}
