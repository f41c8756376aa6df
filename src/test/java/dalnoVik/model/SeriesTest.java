/*
 * Checks the 64-slot series kept as Soft: clamping to 0..127, shifting, drawing lines, rescaling,
 * inverting, and copying from another series of the same length.
 */
package dalnoVik.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;

class SeriesTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	/**
	 * Slot i holds i, so every shift or line shows where each value came from.
	 */
	static Soft ramp() {
		Soft s = new Soft();
		for (int i = 0; i < 64; i++)
			s.setData(i, i);
		return s;
	}

	@Test
	void valuesAreClampedToTheRangeAndExtraIndicesIgnored() {
		Soft s = new Soft();
		s.setData(0, 200);
		s.setData(1, -5);
		// Index 64 lies past the last slot and is ignored.
		s.setData(64, 9);
		assertEquals(127, s.getData(0));
		assertEquals(0, s.getData(1));
		AttackLevel a = new AttackLevel();
		a.initialize();
		a.setAll(10);
		assertEquals(63, a.getData(0));
	}

	@Test
	void movesRepeatTheEdgeValue() {
		Soft s = ramp();
		// Shifting right by 2 repeats the first value 0 into the two freed slots and drops 62 and
		// 63, so slot 63 now holds 61.
		s.moveRight(2);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 2 }, Arrays.copyOf(s.getData(), 5));
		assertEquals(61, s.getData(63));
		s = ramp();
		// A negative shift moves left: slot 0 gets 2, and the last value 63 fills the three end
		// slots.
		s.moveRight(-2);
		assertArrayEquals(new int[] { 2, 3 }, Arrays.copyOf(s.getData(), 2));
		assertArrayEquals(new int[] { 63, 63, 63 }, Arrays.copyOfRange(s.getData(), 61, 64));
	}

	@Test
	void aLineRunsUpToItsEndAndOutOfRangeValuesDrawNothing() {
		Soft s = new Soft();
		// From slot 0 to slot 4, rising 0 to 10: slots 1 to 3 get 2, 5 and 7, and slot 4 is left
		// at 0.
		s.setLine(0, 4, 0, 10);
		assertArrayEquals(new int[] { 0, 2, 5, 7, 0 }, Arrays.copyOf(s.getData(), 5));
		// The end value 128 lies outside 0..127, so nothing is drawn and slot 1 keeps 2.
		s.setLine(0, 4, 0, 128);
		assertEquals(2, s.getData(1));
	}

	@Test
	void normalizeAndInvertStayInTheRange() {
		Soft s = new Soft();
		s.setData(0, 64);
		s.setData(1, 10);
		// The largest value 64 is scaled up to 127, and 10 by the same factor to 20.
		s.normalizeMul();
		assertEquals(127, s.getData(0));
		assertEquals(20, s.getData(1));
		s.setData(0, 100);
		s.normalizeAdd();
		assertEquals(48, s.getData(1));
		s.invert();
		// Inverting maps each value v to 127 - v.
		assertEquals(127 - 48, s.getData(1));
	}

	@Test
	void adaptSeriesRescalesAndRefusesAnotherLength() throws Exception {
		AttackLevel a = new AttackLevel();
		a.initialize();
		Soft s = new Soft();
		// Copying from an AttackLevel rescales it into this range, so its first value reads 126.
		s.initialize(a);
		assertEquals(126, s.getData(0));
		// FormantBands has another length, so the copy is refused.
		assertThrows(Exception.class, () -> s.initialize(new FormantBands()));
	}
}
