/*
 * Drives the main window's menu items and checks their effect on the tone and source the listeners
 * share and on the sysex sent. File items open a modal chooser, so they are started with later and
 * answered with choose. After each test source 0 is selected and a new tone made, so the next test
 * starts from defaults.
 */
package dalnoVik.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.controler.K5KListener;
import dalnoVik.model.Common;
import dalnoVik.model.K5KType;
import dalnoVik.model.Tone;

class MenuTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	@AfterEach
	void newTone() throws Exception {
		App.edt(() -> K5KListener.selectSource(0));
		App.edt(App.item("New tone")::doClick);
	}

	static Common common() {
		return (Common) Probe.tone().get(K5KType.common);
	}

	/**
	 * Reads DCO slot 0 of the given source of the current tone.
	 */
	static int dco(int source) {
		return Probe.tone().get(K5KType.source[source]).get(K5KType.dco).getData(0);
	}

	static SourceSelector.SelectButton select(int i) {
		return App.find(App.window().getContentPane(), SourceSelector.SelectButton.class, b -> b.index == i, 0);
	}

	/** Opens a file dialog from this menu item and answers it with the file. */
	static void menu(String item, File file) throws Exception {
		// Clears the recorded sysex first, so sent holds only what this item causes.
		App.mark();
		App.later(App.item(item)::doClick);
		App.choose(file);
	}

	/** A .ka1 file of effects bytes 10 i + j and two sources, the first additive with DCO coarse byte 52, the second off. */
	static File ka1() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Two zero bytes, then effect groups 1 to 5, six bytes each: group i holds 10 i to 10 i +
		// 5.
		b.write(new byte[1 + 1]);
		for (int i = 1; i < 6; i++)
			for (int j = 0; j < 6; j++)
				b.write(10 * i + j);
		b.write(new byte[7 + 1]);
		byte[] common = new byte[42];
		System.arraycopy("Ka1 Tone".getBytes(), 0, common, 0, 8);
		// Two sources are in use.
		common[11] = 2;
		b.write(common);
		// Each source block is 28 zero bytes, one byte that is 4 for the first source and 0 for
		// the second, a 0, the DCO coarse byte 52 and 55 zero bytes.
		for (int i = 0; i < 2; i++) {
			b.write(new byte[28]);
			b.write(i == 0 ? 4 : 0);
			b.write(0);
			b.write(52);
			b.write(new byte[9 + 20 + 15 + 11]);
		}
		b.write(new byte[1 + 19 + 17 + 64 + 64 + 128 + 64 * 8 + 1]);
		File file = new File(App.dir, "tone.ka1");
		Files.write(file.toPath(), b.toByteArray());
		return file;
	}

	@Test
	void loadToneTakesASavedToneOrAKa1AndRefusesASource() throws Exception {
		Tone saved = new Tone(K5KType.tone);
		Common c = (Common) saved.get(K5KType.common);
		c.setName("Organ");
		c.setData(11, 3);
		c.setOnOff(2, true);
		saved.get(K5KType.source[2]).get(K5KType.dco).setData(0, 30);
		File file = new File(App.dir, "organ.k5k");
		DalnoVik.getSystem().save(saved, file);

		// A saved tone with three sources, flag 2 on and a DCO value of 30 in source 2.
		menu("Load tone", file);
		assertEquals("Organ", common().getName());
		assertEquals(30, dco(2));
		assertTrue(SourceSelector.enableItem[1].isSelected());
		assertTrue(select(2).isEnabled());
		// The first name character goes out as its character code.
		assertTrue(App.sent().contains(App.sysex(1, 0, 0, 0, 0, 'O')));

		menu("Load tone", ka1());
		assertEquals("Ka1 Tone", common().getName());
		assertEquals(2, common().getData(11));
		assertTrue(common().isOn(0));
		assertFalse(common().isOn(1));
		// The file uses two sources and leaves the second off, so its select button is disabled.
		assertFalse(select(1).isEnabled());
		// The file byte 52 minus offset 40 gives 12.
		assertEquals(12, dco(0));
		assertTrue(App.sent().contains(App.sysex(1, 0, 0, 0, 0, 'K')));
		// Effect 5, slot 3 comes from byte 10 * 5 + 3 = 53.
		assertEquals(53, Probe.tone().get(K5KType.effect[5]).getData(3));
		// Effect 1, slot 1 goes out as 11 = 10 * 1 + 1.
		assertTrue(App.sent().contains(App.sysex(3, 0, 1, 0, 1, 11)));

		File source = new File(App.dir, "source.k5k");
		DalnoVik.getSystem().save(Probe.source(), source);
		// A saved source is not a tone, so loading it as one shows Load error and the tone stays
		// as it was.
		menu("Load tone", source);
		App.answer(App.dialog("Load error"));
		assertEquals("Ka1 Tone", common().getName());
	}

	@Test
	void saveToneAddsTheExtension() throws Exception {
		common().setName("Flute");
		// The chosen name has no extension; saving adds .k5k.
		menu("Save tone", new File(App.dir, "flute"));
		Tone back = (Tone) DalnoVik.getSystem().load(new File(App.dir, "flute.k5k"));
		assertEquals("Flute", ((Common) back.get(K5KType.common)).getName());
	}

	@Test
	void saveAndLoadSource() throws Exception {
		Probe.source().get(K5KType.dco).setData(0, 33);
		menu("Save source", new File(App.dir, "bass"));
		Probe.source().get(K5KType.dco).setData(0, 1);

		menu("Load source", new File(App.dir, "bass.k5k"));
		assertEquals(33, dco(0));
		// The loaded value 33 goes out with offset 40.
		assertTrue(App.sent().contains(App.sysex(1, 1, 0, 0, 0x1E, 33 + 40)));
	}

	@Test
	void pasteSourceTakesTheCopiedSourceAndRefusesAnEmptyOrUnfitClipboard() throws Exception {
		Probe.source().get(K5KType.dco).setData(0, 44);
		App.edt(App.item("Copy source")::doClick);
		App.edt(() -> K5KListener.selectSource(1));
		App.mark();
		App.edt(App.item("Paste source")::doClick);
		assertEquals(44, dco(1));
		assertTrue(App.sent().contains(App.sysex(1, 1, 1, 0, 0x1E, 44 + 40)));

		// An empty clipboard and a copied soft part that is not a source both end in Paste error.
		Probe.setCopy(null);
		App.later(App.item("Paste source")::doClick);
		App.answer(App.dialog("Paste error"));
		Probe.setCopy(Probe.source().get(K5KType.soft));
		App.later(App.item("Paste source")::doClick);
		App.answer(App.dialog("Paste error"));
	}

	@Test
	void newToneAndNewSourceGoBackToDefaultsAndSend() throws Exception {
		common().setName("Odd");
		Probe.source().get(K5KType.dco).setData(0, 3);
		App.mark();
		App.edt(App.item("New tone")::doClick);
		// The defaults: name IntPatch and DCO coarse 24, sent as 24 + 40.
		assertEquals("IntPatch", common().getName());
		assertEquals(24, dco(0));
		assertTrue(App.sent().contains(App.sysex(1, 1, 0, 0, 0x1E, 24 + 40)));

		Probe.source().get(K5KType.dco).setData(0, 3);
		App.mark();
		App.edt(App.item("New source")::doClick);
		assertEquals(24, dco(0));
		assertTrue(App.sent().contains(App.sysex(1, 1, 0, 0, 0x1E, 24 + 40)));
	}

	@Test
	void midiSettingChangesTheChannelAndTheDevice() throws Exception {
		App.later(App.item("Midi setting")::doClick);
		java.awt.Dialog dialog = App.dialog("Midi setting");
		// The boxes are found by content: the channel box by its 16 items, the device box by its
		// first item.
		JComboBox<?> channel = App.find(dialog, JComboBox.class, b -> b.getItemCount() == 16, 0);
		JComboBox<?> device = App.find(dialog, JComboBox.class, b -> "K5K stand-in".equals(b.getItemAt(0)), 0);
		File properties = new File(App.dir, "dalnovik.properties");
		try {
			App.edt(() -> channel.setSelectedItem("3"));
			assertEquals(3, DalnoVik.getSystem().getChannel());
			// Each choice is also written to the properties file in the working folder.
			assertTrue(Files.readString(properties.toPath()).contains("channel=3"));
			App.edt(() -> device.setSelectedItem("Real Time Sequencer"));
			assertEquals("Real Time Sequencer", DalnoVik.getSystem().getDevice());
			assertTrue(Files.readString(properties.toPath()).contains("device=Real Time Sequencer"));
		} finally {
			// Restores the device and channel 1, since the sysex checked by the other tests is
			// built for channel 1.
			App.edt(() -> device.setSelectedItem("K5K stand-in"));
			App.edt(() -> channel.setSelectedItem("1"));
			App.answer(dialog);
		}
	}

	@Test
	void aboutShowsTheAboutPage() throws Exception {
		App.edt(App.item("About DalnoVik")::doClick);
		JFrame about = (JFrame) App.frame("About ...");
		JEditorPane page = App.find(about.getContentPane(), JEditorPane.class, p -> true, 0);
		// The page text may not be there when the frame opens, so this waits up to 100 times 50
		// ms.
		for (int i = 0; i < 100 && !page.getText().contains("DalnoVik V0.77.2"); i++)
			Thread.sleep(50);
		assertTrue(page.getText().contains("DalnoVik V0.77.2"));
		App.edt(about::dispose);
	}

	@Test
	void quitClosesTheDevicesAndExits() throws Exception {
		MidiDevice device = null;
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
			if (info.getName().equals("K5K stand-in")) device = MidiSystem.getMidiDevice(info);
		assertTrue(device.isOpen());
		// Turns the exit into an exception so that Quit does not end the test run; all other
		// permissions pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			SecurityException exit = assertThrows(SecurityException.class, () -> App.edt(App.item("Quit")::doClick));
			assertEquals("exit 0", exit.getMessage());
			assertFalse(device.isOpen());
		} finally {
			// Quit closed the device, so the receiver is opened again for the tests that follow.
			System.setSecurityManager(null);
			DalnoVik.getSystem().setReceiver("K5K stand-in");
		}
	}

	@Test
	void toneParametersShowsTheToneAndSendsTheEq() throws Exception {
		common().setName("Harp");
		common().setData(8, 99);
		App.later(App.item("Tone parameters")::doClick);
		java.awt.Dialog dialog = App.dialog("Tone parameters");
		try {
			assertEquals("Harp", App.find(dialog, JTextField.class, f -> f.isEnabled(), 0).getText());
			// The box with 128 items shows common slot 8, so its selected index is 99.
			assertEquals(99, App.find(dialog, JComboBox.class, b -> b.getItemCount() == 128, 0).getSelectedIndex());
			JSlider band = App.find(dialog, JSlider.class, s -> true, 2);
			App.mark();
			// The third slider sets EQ slot 2; -3 is stored as it is and goes out as 61, 64
			// higher.
			App.edt(() -> band.setValue(-3));
			assertEquals(List.of(App.sysex(3, 1, 0, 0, 2, 61)), App.sent());
			assertEquals(-3, Probe.tone().get(K5KType.eq).getData(2));
		} finally {
			App.answer(dialog);
		}
	}
}
