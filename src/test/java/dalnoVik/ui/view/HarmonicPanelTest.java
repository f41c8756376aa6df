/*
 * Drives the harmonic editor through its static boxes and the zoom view, and checks the selected
 * source's harmonic series, the common values and the sysex sent. Box 0 chooses the series that
 * edits and clicks act on, box 1 the edit type, and box 2 the value that applies it. The last test
 * compares raw pixels of the envelope graph to see whether the Show, Hide and ratio choices redraw
 * it.
 */
package dalnoVik.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.model.K5KType;

class HarmonicPanelTest {

	static K5KFrame frame;

	@BeforeAll
	static void open() throws Exception {
		frame = App.fresh(4);
	}

	@AfterAll
	static void hide() throws Exception {
		App.edt(() -> frame.setVisible(false));
	}

	static int[] data(K5KType type) {
		return Probe.source().get(type).getData();
	}

	/** The pixel on the zoom for harmonic h and a value of a 128-level series. */
	static void clickZoom(int h, int value) throws Exception {
		// Harmonics are three pixels wide and the +1 lands inside one; values are two pixels high
		// from row 255. Harmonic 5 at value 50 is clicked at (16, 155).
		App.click(HarmonicPanel.zoom.getComponent(0), 3 * h + 1, 255 - 2 * value);
	}

	@Test
	void editValueAppliesTheEditTypeToTheChosenSeries() throws Exception {
		App.edt(() -> {
			HarmonicPanel.box[0].setSelectedItem("Loud");
			HarmonicPanel.box[1].setSelectedItem("Odd");
		});
		App.mark();
		// Choosing the value is what applies Odd to the loud series: index 2 becomes 10, index 0
		// reads 127 and index 1 reads 0, and the whole 64-value series is sent.
		App.edt(() -> HarmonicPanel.box[2].setSelectedItem("10"));
		assertEquals(127, data(K5KType.loud)[0]);
		assertEquals(0, data(K5KType.loud)[1]);
		assertEquals(10, data(K5KType.loud)[2]);
		List<String> sent = App.sent();
		assertEquals(64, sent.size());
		assertTrue(sent.contains(App.sysex(2, 0x42, 0, 2, 0, 10)));
	}

	@Test
	void aClickOnTheZoomSetsOneHarmonic() throws Exception {
		App.edt(() -> HarmonicPanel.box[0].setSelectedItem("Soft"));
		App.mark();
		clickZoom(5, 50);
		assertEquals(50, data(K5KType.soft)[5]);
		assertEquals(List.of(App.sysex(2, 0x41, 0, 5, 0, 50)), App.sent());
	}

	@Test
	void drawAndTwoClicksDrawALine() throws Exception {
		App.edt(() -> HarmonicPanel.box[0].setSelectedItem("Soft"));
		JButton draw = App.find(frame.getContentPane(), JButton.class, b -> "Draw".equals(b.getText()), 0);
		App.edt(draw::doClick);
		App.mark();
		clickZoom(10, 20);
		// The first click of a line only marks its start and sends nothing.
		assertEquals(List.of(), App.sent());
		clickZoom(20, 40);
		// The second click fills from harmonic 10 at 20 to harmonic 20 at 40, so harmonic 15 is
		// 30. It sends all 64 values and leaves the Draw button as it was.
		assertEquals(20, data(K5KType.soft)[10]);
		assertEquals(30, data(K5KType.soft)[15]);
		assertEquals(64, App.sent().size());
		assertTrue(App.sent().contains(App.sysex(2, 0x41, 0, 15, 0, 30)));
		assertEquals("Draw", draw.getText());
		assertTrue(draw.isEnabled());
	}

	@Test
	void commonBoxesSendTheirParameter() throws Exception {
		App.mark();
		App.edt(() -> HarmonicPanel.commonBox[1].setSelectedItem("HI"));
		App.edt(() -> HarmonicPanel.commonBox[0].setSelectedItem("11"));
		// Box 0 writes common data 1 and box 1 writes data 2. Box 0 stores "11" as 10, one below
		// the shown and sent value, while "HI" is stored and sent as 1.
		assertEquals(1, data(K5KType.harmonicCommon)[2]);
		assertEquals(10, data(K5KType.harmonicCommon)[1]);
		assertEquals(List.of(App.sysex(2, 0x40, 0, 0, 2, 1), App.sysex(2, 0x40, 0, 0, 1, 11)), App.sent());
	}

	@Test
	void envelopePointsAndRatioRedrawTheEnvelope() throws Exception {
		EnvelopeGraph envelope = EnvelopeGraph.getInstance();
		App.edt(() -> HarmonicPanel.envBox.setSelectedItem("Show"));
		int[] shown = pixels(envelope);
		App.edt(() -> HarmonicPanel.envBox.setSelectedItem("Hide"));
		// Hiding the envelope resets its point to 0 and changes the drawing.
		assertEquals(0, envelope.getEnvPoint());
		assertFalse(java.util.Arrays.equals(shown, pixels(envelope)));

		int[] none = pixels(envelope);
		App.edt(() -> HarmonicPanel.ratioBox.setSelectedItem("Loud"));
		assertFalse(java.util.Arrays.equals(none, pixels(envelope)));
		App.edt(() -> HarmonicPanel.ratioBox.setSelectedItem("None"));
		// Choosing None restores exactly the pixels drawn before Loud, and the envelope is shown
		// again for later tests.
		assertTrue(java.util.Arrays.equals(none, pixels(envelope)));
		App.edt(() -> HarmonicPanel.envBox.setSelectedItem("Show"));
	}

	/**
	 * Reads every ARGB pixel of the label's image into one array for an exact comparison.
	 */
	static int[] pixels(javax.swing.JLabel label) {
		BufferedImage image = (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}
}
