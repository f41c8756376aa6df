/*
 * Opens the source editors and checks that each parameter box stores the selected index in the
 * selected source's data and sends exactly one sysex for it. It also checks that switching the
 * selected source redisplays that source's values. The DCA test reads the envelope drawing's
 * pixels before and after a change. Source 0 is selected once before all tests, and every open
 * editor is hidden after each test.
 */
package dalnoVik.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KType;

class EditorFrameTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
		App.edt(() -> K5KListener.selectSource(0));
	}

	@AfterEach
	void hide() throws Exception {
		App.edt(() -> { for (String t : App.TITLES) if (App.frame(t) != null) App.frame(t).setVisible(false); });
	}

	static K5KComboBox box(K5KFrame frame, int id) {
		return App.find(frame.getContentPane(), K5KComboBox.class, b -> b.id == id, 0);
	}

	/** Chooses the item in the box of this slot; checks that only that slot is sent. */
	static void choose(K5KFrame frame, int slot, String item, K5KType type, int start, int data) throws Exception {
		// The parameter number sent is start plus slot, and the data byte is whatever the caller
		// expects: for DCO slot 0 and item "5", 0x1E and 69.
		App.mark();
		App.edt(() -> box(frame, slot).setSelectedItem(item));
		assertEquals(box(frame, slot).getSelectedIndex(), Probe.source().get(type).getData(slot));
		assertEquals(List.of(App.sysex(1, 1, 0, 0, start + slot, data)), App.sent());
	}

	@Test
	void dcoBoxSendsItsParameterAndShowsTheSelectedSource() throws Exception {
		K5KFrame frame = App.open(0);
		// Signed DCO values go out offset by 64: "5" as 69 and "-3" as 61.
		choose(frame, 0, "5", K5KType.dco, 0x1E, 5 + 64);
		choose(frame, 1, "-3", K5KType.dco, 0x1E, -3 + 64);

		// Source 1 is changed behind the editor to 10, which shows as "-14" once source 1 is
		// selected, while source 0 still shows the "5" chosen above.
		Probe.tone().get(K5KType.source[1]).get(K5KType.dco).setData(0, 10);
		App.edt(() -> K5KListener.selectSource(1));
		assertEquals("-14", box(frame, 0).getSelectedItem());
		App.edt(() -> K5KListener.selectSource(0));
		assertEquals("5", box(frame, 0).getSelectedItem());
	}

	@Test
	void sourceControlBoxSendsItsParameterAndShowsTheSelectedSource() throws Exception {
		K5KFrame frame = App.open(6);
		// Slots 21 and 27 send signed values offset by 64, so "-63" goes out as 1, while slot 4
		// sends "99" unchanged.
		choose(frame, 21, "10", K5KType.sourceControl, 0, 10 + 64);
		choose(frame, 27, "-63", K5KType.sourceControl, 0, 1);
		choose(frame, 4, "99", K5KType.sourceControl, 0, 99);

		Probe.tone().get(K5KType.source[1]).get(K5KType.sourceControl).setData(4, 7);
		App.edt(() -> K5KListener.selectSource(1));
		assertEquals("7", box(frame, 4).getSelectedItem());
		App.edt(() -> K5KListener.selectSource(0));
		assertEquals("99", box(frame, 4).getSelectedItem());
	}

	@Test
	void dcaBoxSendsItsParameterAndRedrawsTheEnvelope() throws Exception {
		K5KFrame frame = App.open(1);
		ADSR drawing = App.find(frame.getContentPane(), ADSR.class, a -> true, 0);
		assertTrue(drawing.isShowing());
		// The image is taken once and read again after the change, so the assertion relies on the
		// drawing repainting into this same image.
		BufferedImage image = (BufferedImage) ((ImageIcon) drawing.getIcon()).getImage();
		assertFalse(blackAround(image, 50, 64));
		// The attack now rises from 0 to 127 over 100 pixels, through the middle of the drawing.
		choose(frame, 1, "100", K5KType.dca, 0x3C, 100);
		assertTrue(blackAround(image, 50, 64));
	}

	/**
	 * Looks for a pure black pixel, alpha ignored, in column x within three rows of y.
	 */
	static boolean blackAround(BufferedImage image, int x, int y) {
		for (int dy = -3; dy <= 3; dy++)
			if ((image.getRGB(x, y + dy) & 0xFFFFFF) == 0) return true;
		return false;
	}

	@Test
	void dcfAndLfoBoxesSendTheirParameter() throws Exception {
		choose(App.open(2), 5, "80", K5KType.dcf, 0x28, 80);
		// DCF slot 5 goes out as parameter 0x2D with 80 unshifted; LFO slot 10 goes out as 0x55
		// with 20 offset to 84.
		choose(App.open(3), 10, "20", K5KType.lfo, 0x4B, 20 + 64);
	}
}
