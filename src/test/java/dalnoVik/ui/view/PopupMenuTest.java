/*
 * Opens the popup menu with a right press on a histogram of the harmonic editor or on the envelope
 * graph, and runs its items. The tests copy, paste, invert and reverse between the soft and loud
 * series, load a wave into a series and save it, and save and load the envelope. Items that open a
 * file chooser are clicked later and answered with App.choose. Each check reads the selected
 * source's series, the files written and the sysex sent after the item was chosen.
 */
package dalnoVik.ui.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.model.K5KType;
import dalnoVik.model.Series;
import dalnoVik.ui.DalnoVik;

class PopupMenuTest {

	static K5KFrame frame;

	@BeforeAll
	static void open() throws Exception {
		frame = App.fresh(4);
	}

	@AfterAll
	static void hide() throws Exception {
		App.edt(() -> { PopupMenu.getInstance().setVisible(false); frame.setVisible(false); });
	}

	static Series series(K5KType type) {
		return (Series) Probe.source().get(type);
	}

	/** Right press on the component, then the popup item, clicked later when it opens a dialog. */
	static void popup(Component on, String item, boolean dialog) throws Exception {
		App.mouse(on, MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON3);
		// A press with button 3 must be enough to open the menu; App.mark comes only after it, so
		// the log holds just what the item sends.
		assertTrue(PopupMenu.getInstance().isVisible());
		JMenuItem menuItem = App.find(PopupMenu.getInstance(), JMenuItem.class, i -> item.equals(i.getText()), 0);
		App.mark();
		// With App.later the test is not held up by the dialog and can answer it next with
		// App.choose.
		if (dialog) App.later(menuItem::doClick);
		else App.edt(menuItem::doClick);
	}

	static Component histogram(int i) {
		// Histogram 0 shows the soft series and histogram 1 the loud one.
		return HarmonicPanel.histogram[i].getComponent(0);
	}

	@Test
	void copyPasteInvertAndReverseBetweenSeries() throws Exception {
		// A line from 0 to 126 across the 64 harmonics gives soft distinct values, so paste,
		// invert and reverse can be told apart by index.
		series(K5KType.soft).setLine(0, 64, 0, 126);
		int[] soft = series(K5KType.soft).getData().clone();
		popup(histogram(0), "Copy", false);
		popup(histogram(1), "Paste", false);
		assertArrayEquals(soft, series(K5KType.loud).getData());
		// Paste sends each loud value, harmonic 10 among them.
		assertTrue(App.sent().contains(App.sysex(2, 0x42, 0, 10, 0, soft[10])));

		popup(histogram(1), "Invert", false);
		// Invert maps each value v to 127 - v.
		assertEquals(127 - soft[10], series(K5KType.loud).getData(10));
		assertTrue(App.sent().contains(App.sysex(2, 0x42, 0, 10, 0, 127 - soft[10])));
		popup(histogram(1), "Reverse", false);
		// Reverse swaps the ends, so index 63 now holds the inverted first value.
		assertEquals(127 - soft[0], series(K5KType.loud).getData(63));
		assertEquals(127 - soft[63], series(K5KType.loud).getData(0));
	}

	@Test
	void loadAWaveIntoASeriesAndSaveIt() throws Exception {
		popup(histogram(0), "Load", true);
		// The wave with amplitudes 1, 0 and 0.5 loads as 127 at index 0 and 119 at index 2.
		App.choose(App.wav("popup.wav", 16, 1, 0, 0.5));
		assertEquals(127, series(K5KType.soft).getData(0));
		assertEquals(119, series(K5KType.soft).getData(2));
		assertTrue(App.sent().contains(App.sysex(2, 0x41, 0, 2, 0, 119)));

		popup(histogram(0), "Save", true);
		// The chooser is answered with a name without an extension, and the file is written as
		// soft.k5k.
		App.choose(new File(App.dir, "soft"));
		Series saved = (Series) DalnoVik.getSystem().load(new File(App.dir, "soft.k5k"));
		assertArrayEquals(series(K5KType.soft).getData(), saved.getData());
	}

	@Test
	void theEnvelopeIsSavedAndLoadedInItsOwnFolder() throws Exception {
		File folder = new File(App.dir, "datas/envelopes");
		folder.mkdirs();
		series(K5KType.attackLevel).setData(7, 12);
		popup(EnvelopeGraph.getInstance(), "Save", true);
		JFileChooser chooser = App.chooser();
		assertTrue(chooser.getFileFilter() instanceof K5KFileFilter);
		// For the envelope the chooser filters with K5KFileFilter and opens in datas/envelopes,
		// compared by canonical path.
		assertEquals(folder.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		App.choose(new File(folder, "env"));
		// After saving, exactly one separator in the popup menu is visible.
		assertEquals(1, Arrays.stream(PopupMenu.getInstance().getComponents()).filter(c -> c instanceof JSeparator && c.isVisible()).count());

		series(K5KType.attackLevel).setData(7, 50);
		popup(EnvelopeGraph.getInstance(), "Load", true);
		chooser = App.chooser();
		assertTrue(chooser.getFileFilter() instanceof K5KFileFilter);
		assertEquals(folder.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		App.choose(new File(folder, "env.k5k"));
		// Loading the file puts back the saved 12 over the 50 written after saving, and sends it
		// for point 7.
		assertEquals(12, series(K5KType.attackLevel).getData(7));
		assertTrue(App.sent().contains(App.sysex(2, 0x44, 0, 7, 1, 12)));
	}
}
