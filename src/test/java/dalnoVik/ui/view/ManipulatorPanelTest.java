/*
 * Works through the base manipulator editor in a fixed order, each test building on the list and
 * data left by the ones before. Two waves are loaded and their data kept in sine and bright; the
 * bases are then reordered, saved, combined, extracted, filtered, normalized, edited, drawn on and
 * finally removed. Most checks read the tone's base harmonic and base formant series, which the
 * buttons write. Boxes are found by their first item and buttons by their text, and file dialogs
 * are answered through App.choose.
 */
package dalnoVik.ui.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dalnoVik.App;
import dalnoVik.App.Probe;
import dalnoVik.controler.addExtractor.AddExtractor;
import dalnoVik.model.BaseSeries;
import dalnoVik.model.K5KType;
import dalnoVik.ui.DalnoVik;
import dalnoVik.ui.SourceSelector;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ManipulatorPanelTest {

	static K5KFrame frame;
	/**
	 * Data of the two loaded waves, copied in the first test and used as expected values by later
	 * ones.
	 */
	static int[] sine, bright;

	@BeforeAll
	static void open() throws Exception {
		App.start();
		frame = App.open(7);
	}

	@AfterAll
	static void hide() throws Exception {
		App.edt(() -> frame.setVisible(false));
	}

	static JList<?> list() {
		return App.find(frame.getContentPane(), JList.class, l -> true, 0);
	}

	static BaseSeries base(int i) {
		return (BaseSeries) list().getModel().getElementAt(i);
	}

	static BaseSeries tone(K5KType type) {
		return (BaseSeries) Probe.tone().get(type);
	}

	static void box(String first, String item) throws Exception {
		// Boxes are told apart by their first item: "0" for the semitone, "Harmonics" for the
		// target, "All" for the edit type and "-64" for the value.
		JComboBox<?> box = App.find(frame.getContentPane(), JComboBox.class, b -> first.equals(b.getItemAt(0)), 0);
		App.edt(() -> box.setSelectedItem(item));
	}

	static void click(String button) throws Exception {
		App.click(frame.getContentPane(), button);
	}

	static void selectAll() throws Exception {
		App.edt(() -> list().setSelectionInterval(0, list().getModel().getSize() - 1));
	}

	static void add(File... files) throws Exception {
		// The click is queued with App.later because it opens the file chooser, which App.choose
		// then answers.
		App.later(App.find(frame.getContentPane(), javax.swing.JButton.class, b -> "Add file".equals(b.getText()), 0)::doClick);
		App.choose(files);
	}

	static Histogram histogram(int i) {
		return (Histogram) App.find(frame.getContentPane(), HistogramPanel.class, h -> true, i).getComponent(0);
	}

	@Test
	@Order(1)
	void addFileLoadsSeveralWaves() throws Exception {
		add(App.wav("sine.wav", 16, 1), App.wav("bright.wav", 16, 1, 0.5, 0.25));
		assertEquals(2, list().getModel().getSize());
		assertEquals("sine", base(0).toString());
		assertEquals("bright", base(1).toString());
		sine = base(0).getData().clone();
		bright = base(1).getData().clone();
		// The wave with amplitudes 1, 0.5 and 0.25 gives 25599 for the first harmonic and about
		// 23999 for the second, the value K5KMath.scale gives for 25600 and 0.5.
		assertEquals(25599, bright[0]);
		assertEquals(23999, bright[1], 1);

		App.edt(() -> list().setSelectedIndex(1));
		// Selecting one base copies its data into the tone's base harmonic series.
		assertArrayEquals(bright, tone(K5KType.baseHarmonic).getData());
	}

	@Test
	@Order(2)
	void moveUpAndDownReorderTheBases() throws Exception {
		App.edt(() -> list().setSelectedIndex(1));
		click("Move up");
		assertEquals("bright", base(0).toString());
		// The selection follows the moved base, so the next move acts on the same one.
		assertEquals(0, list().getSelectedIndex());
		click("Move down");
		assertEquals("sine", base(0).toString());
		assertEquals(1, list().getSelectedIndex());
	}

	@Test
	@Order(3)
	void selectAllSelectsEveryBase() throws Exception {
		App.edt(() -> list().setSelectedIndex(0));
		click("Select all");
		assertArrayEquals(new int[] { 0, 1 }, list().getSelectedIndices());
	}

	@Test
	@Order(4)
	void saveWritesEachSelectedBase() throws Exception {
		App.edt(() -> Probe.chooser().setCurrentDirectory(App.dir));
		selectAll();
		click("Save");
		// Each selected base is written under its name plus .k5k in the chooser's folder and can
		// be loaded back through the system.
		BaseSeries saved = (BaseSeries) DalnoVik.getSystem().load(new File(App.dir, "bright.k5k"));
		assertArrayEquals(bright, saved.getData());
		assertTrue(new File(App.dir, "sine.k5k").exists());

		// A second base of the same name gets a file of its own.
		new File(App.dir, "again").mkdir();
		add(App.wav("again/sine.wav", 16, 0.5, 0.5));
		App.edt(() -> Probe.chooser().setCurrentDirectory(App.dir));
		selectAll();
		click("Save");
		assertArrayEquals(sine, ((BaseSeries) DalnoVik.getSystem().load(new File(App.dir, "sine.k5k"))).getData());
		// The second sine is saved as sine-2.k5k while sine.k5k keeps the first one's data;
		// removing it afterwards leaves the two bases the later tests expect.
		assertEquals(25599, ((BaseSeries) DalnoVik.getSystem().load(new File(App.dir, "sine-2.k5k"))).getData(1));
		App.edt(() -> list().setSelectedIndex(2));
		click("Remove");
		assertEquals(2, list().getModel().getSize());
	}

	@Test
	@Order(5)
	void semitoneIsKeptByTheSelectedBase() throws Exception {
		App.edt(() -> list().setSelectedIndex(1));
		box("0", "12");
		// The semitone goes only into the selected base, bright at index 1.
		assertEquals(12, base(1).frequency);
		assertEquals(0, base(0).frequency);
	}

	@Test
	@Order(6)
	void averageGivesTheMeanOfTheSelectedBases() throws Exception {
		selectAll();
		click("Average");
		for (int i = 0; i < 64; i++)
			assertEquals((sine[i] + bright[i]) / 2, tone(K5KType.baseHarmonic).getData(i));
	}

	@Test
	@Order(7)
	void subTakesTheSecondBaseFromTheFirstAndDerivesTheFormant() throws Exception {
		selectAll();
		click("Sub");
		BaseSeries harmonics = tone(K5KType.baseHarmonic);
		for (int i = 0; i < 64; i++)
			assertEquals(Math.max(0, sine[i] - bright[i]), harmonics.getData(i));
		assertEquals(25599 - harmonics.getData(21), tone(K5KType.baseFormant).getData(100));

		// With bright first, the formant steps evenly over the 12 bands up to harmonic 1.
		App.edt(() -> list().setSelectedIndex(1));
		click("Move up");
		selectAll();
		click("Sub");
		// The check allows 1 for rounding, and moving down afterwards restores sine as the first
		// base for the next tests.
		assertEquals(25599 - 4 * (bright[1] - sine[1]) / 12, tone(K5KType.baseFormant).getData(3), 1);
		click("Move down");
		assertEquals("sine", base(0).toString());
	}

	@Test
	@Order(8)
	void extractSearchesHarmonicsAndFormant() throws Exception {
		selectAll();
		click("Extract");
		assertEquals("Done", SourceSelector.progressBar.getString());
		// Extract leaves the progress bar at Done and copies the extractor's harmonics into the
		// tone; they must not be all zero.
		assertArrayEquals(AddExtractor.getInstance().getHarmonics(), tone(K5KType.baseHarmonic).getData());
		assertTrue(Arrays.stream(tone(K5KType.baseHarmonic).getData()).anyMatch(v -> v > 0));

		BaseSeries harmonics = tone(K5KType.baseHarmonic);
		// With the semitone at 0, applying the extracted formant must bring the harmonics back to
		// within a mean error of 1000 of the sine data.
		harmonics.frequency = 0;
		click("Apply Filter");
		double error = IntStream.range(0, 64).map(i -> Math.abs(harmonics.getData(i) - sine[i])).average().getAsDouble();
		assertTrue(error < 1000, "mean error " + error);
	}

	@Test
	@Order(9)
	void applyFilterLowersEachHarmonicByItsFormantBand() throws Exception {
		BaseSeries harmonics = tone(K5KType.baseHarmonic), formant = tone(K5KType.baseFormant);
		for (int i = 0; i < 128; i++)
			formant.setData(i, i < 40 ? 25500 : 25000);
		for (int i = 0; i < 64; i++)
			harmonics.setData(i, 1000);
		harmonics.frequency = 0;
		click("Apply Filter");
		// Each harmonic loses 25600 minus its band value: 1000 - 100 = 900 at harmonic 0, whose
		// band is below 40, and 1000 - 600 = 400 at harmonic 63.
		assertEquals(900, harmonics.getData(0));
		assertEquals(400, harmonics.getData(63));
	}

	@Test
	@Order(10)
	void normalizeScalesTheChosenSeriesToItsTop() throws Exception {
		BaseSeries harmonics = tone(K5KType.baseHarmonic);
		for (int i = 0; i < 64; i++)
			harmonics.setData(i, i * 100);
		box("Harmonics", "Harmonics");
		click("Nomalize");
		// The top value 6300 is scaled to 25599, so harmonic 31 becomes 25600 × 3100 / 6300 =
		// 12596, within 1.
		assertEquals(25599, harmonics.getData(63));
		assertEquals(25600 * 3100 / 6300, harmonics.getData(31), 1);
	}

	@Test
	@Order(11)
	void editValueAppliesTheEditTypeToHarmonicsOrFormant() throws Exception {
		BaseSeries formant = tone(K5KType.baseFormant);
		int before = formant.getData(5);
		box("Harmonics", "Formant");
		box("All", "All");
		box("-64", "10");
		// Adding 10 to All of the formant raises band 5 by 2000, capped at 25599.
		assertEquals(Math.min(25599, before + 2000), formant.getData(5));

		BaseSeries harmonics = tone(K5KType.baseHarmonic);
		harmonics.setData(3, 700);
		box("Harmonics", "Harmonics");
		box("All", "Multiply");
		box("-64", "3");
		// Multiplying by 3 takes 700 to 2100.
		assertEquals(2100, harmonics.getData(3));
	}

	@Test
	@Order(12)
	void clickAndDrawOnBothHistograms() throws Exception {
		// Histogram 0 holds the harmonics: x 10 is harmonic 5, and 100 up from row 255 gives 100 ×
		// 100 = 10000.
		App.click(histogram(0), 2 * 5, 255 - 100);
		assertEquals(10000, tone(K5KType.baseHarmonic).getData(5));

		click("Draw");
		App.click(histogram(1), 2 * 10, 255 - 50);
		App.click(histogram(1), 2 * 20, 255 - 150);
		// On histogram 1, the formant, a line drawn from band 10 at 5000 to band 20 at 15000 gives
		// 10000 at band 15.
		assertEquals(5000, tone(K5KType.baseFormant).getData(10));
		assertEquals(10000, tone(K5KType.baseFormant).getData(15));
	}

	@Test
	@Order(13)
	void removeDropsTheSelectedBases() throws Exception {
		App.edt(() -> list().setSelectedIndex(0));
		click("Remove");
		assertEquals(1, list().getModel().getSize());
		assertEquals("bright", base(0).toString());
		// Nothing is selected now, so a semitone goes to no base.
		box("0", "5");
		// Bright keeps the 12 it got in the semitone test.
		assertEquals(12, base(0).frequency);
	}
}
