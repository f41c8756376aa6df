/*
 * Checks what the system's load makes of each file kind: one WAV cycle becomes harmonic levels, a
 * .spect text gives one level per line, a saved tone comes back whole, and a serialized object of
 * another class is refused with InvalidClassException.
 */
package dalnoVik.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InvalidClassException;
import java.nio.file.Files;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.ui.DalnoVik;

class LoaderTest {

	private static K5KSystem system;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		system = DalnoVik.getSystem();
	}

	@Test
	void aSixteenBitWaveGivesTheLevelsOfItsHarmonics() throws Exception {
		// Amplitudes 1, 0 and 0.5 for harmonics 1 to 3: the full sine reads 25599 and the half one
		// 24000, so the levels are not proportional to amplitude.
		Series s = (Series) system.load(App.wav("sine16.wav", 16, 1, 0, 0.5));
		assertEquals(25599, s.getData(0));
		assertEquals(0, s.getData(1));
		assertEquals(24000, s.getData(2), 1);
	}

	@Test
	void anEightBitWaveIsReadUnsigned() throws Exception {
		Series s = (Series) system.load(App.wav("sine8.wav", 8, 1, 0, 0.5));
		// Eight-bit samples are coarser, so each level gets a tolerance of 20, and the missing
		// fourth harmonic must read near 0.
		assertEquals(25599, s.getData(0), 20);
		assertEquals(0, s.getData(1), 20);
		assertEquals(24000, s.getData(2), 20);
		assertEquals(0, s.getData(3), 20);
	}

	@Test
	void aSpectFileTakesTheFirstNumberOfEachLine() throws Exception {
		File f = new File(App.dir, "voice.spect");
		// The first numbers of the three lines are 0, -10 and -20. They read as 25599, 24099 and
		// 22599, each step of 10 lowering the level by 1500, and the fourth level, with no line,
		// stays 0.
		Files.writeString(f.toPath(), "h1 0 7\n-10 5\nx y -20\n");
		Series s = (Series) system.load(f);
		assertArrayEquals(new int[] { 25599, 24099, 22599, 0 }, java.util.Arrays.copyOf(s.getData(), 4));
	}

	@Test
	void aSavedToneLoadsBackAndAnotherClassIsRefused() throws Exception {
		Tone tone = new Tone(K5KType.tone);
		((Common) tone.get(K5KType.common)).setName("Bells");
		tone.get(K5KType.source[1]).get(K5KType.dco).setData(0, 30);
		File file = new File(App.dir, "bells.k5k");
		system.save(tone, file);

		Tone back = (Tone) system.load(file);
		assertEquals("Bells", ((Common) back.get(K5KType.common)).getName());
		assertEquals(30, back.get(K5KType.source[1]).get(K5KType.dco).getData(0));

		File other = new File(App.dir, "other.k5k");
		// An object of another class written to a .k5k file.
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(other))) {
			out.writeObject(new DefaultListModel<String>());
		}
		assertThrows(InvalidClassException.class, () -> system.load(other));
	}
}
