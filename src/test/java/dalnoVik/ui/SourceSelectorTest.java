/*
 * Drives the source selector of the main window by clicking its buttons on the event thread. Each
 * test checks three results: the value kept in the tone's common data, the sysex sent, and which
 * buttons become enabled. Each test calls App.mark before the click it checks, so App.sent holds
 * only what that click sends. After every test the New tone menu item is clicked, so the next test
 * starts from a new tone.
 */
package dalnoVik.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.controler.K5KListener;
import dalnoVik.model.Common;
import dalnoVik.model.K5KType;
import dalnoVik.ui.view.K5KComboBox;
import dalnoVik.ui.view.K5KFrame;

class SourceSelectorTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	@AfterEach
	void newTone() throws Exception {
		App.edt(App.item("New tone")::doClick);
	}

	/**
	 * Returns the index-th button of the given class in the main window; the predicate accepts
	 * every button of that class.
	 */
	static <T extends javax.swing.AbstractButton> T button(Class<T> type, int index) {
		return App.find(App.window().getContentPane(), type, b -> true, index);
	}

	static Common common() {
		return (Common) Probe.tone().get(K5KType.common);
	}

	@Test
	void numberOfSourcesIsStoredSentAndEnablesTheButtons() throws Exception {
		App.mark();
		// Button index 2 stores 4 in common byte 11 and sends that value, so with four sources the
		// enable buttons up to index 3 are on and index 4 stays off.
		App.edt(button(SourceSelector.NbSourceButton.class, 2)::doClick);
		assertEquals(4, common().getData(11));
		assertTrue(App.sent().contains(App.sysex(1, 0, 0, 0, 11, 4)));
		assertTrue(button(SourceSelector.EnableButton.class, 3).isEnabled());
		assertFalse(button(SourceSelector.EnableButton.class, 4).isEnabled());
	}

	@Test
	void enablingASourceStoresItAndSendsTheSource() throws Exception {
		App.edt(button(SourceSelector.NbSourceButton.class, 1)::doClick);
		App.mark();
		// With three sources chosen, enabling source 2 turns the sent mask from 3 to 7, which adds
		// bit 2, and also sends that source's block; disabling sends 3 and not the block.
		App.edt(button(SourceSelector.EnableButton.class, 2)::doClick);
		assertTrue(common().isOn(2));
		assertTrue(App.sent().contains(App.sysex(1, 0, 0, 0, 0x0C, 7)));
		assertTrue(App.sent().contains(App.sysex(1, 1, 2, 0, 0x1E, 24 + 40)));
		assertTrue(button(SourceSelector.SelectButton.class, 2).isEnabled());

		App.mark();
		App.edt(button(SourceSelector.EnableButton.class, 2)::doClick);
		assertFalse(common().isOn(2));
		assertTrue(App.sent().contains(App.sysex(1, 0, 0, 0, 0x0C, 3)));
		assertFalse(App.sent().contains(App.sysex(1, 1, 2, 0, 0x1E, 24 + 40)));
	}

	@Test
	void selectingASourceShowsItInTheEditors() throws Exception {
		K5KFrame dco = App.open(0);
		// Source 1 gets DCO value 40, which the box shows as item "16", 24 below the stored index.
		// Selecting source 0 again and hiding the editor leave later tests with source 0 and no
		// open editor.
		Probe.tone().get(K5KType.source[1]).get(K5KType.dco).setData(0, 40);
		App.edt(button(SourceSelector.SelectButton.class, 1)::doClick);
		assertSame(Probe.tone().get(K5KType.source[1]), Probe.source());
		assertEquals("16", App.find(dco.getContentPane(), K5KComboBox.class, b -> b.id == 0, 0).getSelectedItem());
		App.edt(button(SourceSelector.SelectButton.class, 0)::doClick);
		App.edt(() -> dco.setVisible(false));
	}
}
