/*
 * Chooser filter for the files read as a series: folders, WAV files and .spect spectra.
 */
package dalnoVik.ui.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class WavFileFilter extends FileFilter {

	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".wav") || name.endsWith(".spect");
	}

	public String getDescription() {
		return "Wave and spectrum files (*.wav, *.spect)";
	}
}
