/*
 * Edits the formant filter editor by mouse and through its boxes, and checks the selected source's
 * formant band data and the sysex sent for each change.
 */
package dalnoVik.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.model.K5KType;

class FormantFilterPanelTest {

	static K5KFrame frame;

	@BeforeAll
	static void open() throws Exception {
		frame = App.fresh(5);
	}

	@AfterAll
	static void hide() throws Exception {
		App.edt(() -> frame.setVisible(false));
	}

	static int band(int i) {
		return Probe.source().get(K5KType.formantBands).getData(i);
	}

	static void clickBand(int band, int value) throws Exception {
		// Each band is two pixels wide and each value two pixels high, with 0 at row 255, so band
		// 30 at value 40 is clicked at (60, 175).
		App.click(FormantFilterPanel.formant.getComponent(0), 2 * band, 255 - 2 * value);
	}

	@Test
	void aClickSetsOneBandAndDrawSetsALine() throws Exception {
		App.mark();
		clickBand(30, 40);
		assertEquals(40, band(30));
		assertEquals(List.of(App.sysex(2, 0x43, 0, 30, 0, 40)), App.sent());

		App.edt(App.find(frame.getContentPane(), JButton.class, b -> "Draw".equals(b.getText()), 0)::doClick);
		App.mark();
		// In draw mode two clicks set a line between their bands, so band 15 gets 75, halfway from
		// 100 to 50, and the two clicks together send 128 messages.
		clickBand(10, 100);
		clickBand(20, 50);
		assertEquals(100, band(10));
		assertEquals(75, band(15));
		assertEquals(128, App.sent().size());
		assertTrue(App.sent().contains(App.sysex(2, 0x43, 0, 15, 0, 75)));
	}

	@Test
	void aParameterBoxSendsItsParameter() throws Exception {
		App.mark();
		App.edt(() -> App.find(frame.getContentPane(), K5KComboBox.class, b -> b.id == 3, 0).setSelectedItem("70"));
		App.edt(() -> App.find(frame.getContentPane(), K5KComboBox.class, b -> b.id == 0, 0).setSelectedItem("5"));
		assertEquals(70, Probe.source().get(K5KType.formantParameter).getData(3));
		// Box id 0 stores index 68 for "5" but sends 69. The parameter number is 0x13 plus the box
		// id, so id 3 sends 0x16.
		assertEquals(68, Probe.source().get(K5KType.formantParameter).getData(0));
		assertEquals(List.of(App.sysex(2, 0x40, 0, 0, 0x16, 70), App.sysex(2, 0x40, 0, 0, 0x13, 69)), App.sent());
	}
}
