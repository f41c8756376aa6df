/*
 * Checks parameter details: how the flag masks in the common part build from single flags and
 * survive cloning, how names are stored as eight character codes, and which values go out in the
 * sysex.
 */
package dalnoVik.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;

class ParameterTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	@Test
	void commonMasksFollowTheFlagsAndCloneKeepsItsOwn() {
		Common c = new Common();
		// Slot 0x0C starts at 3; turning flag 3 on adds bit 8, giving 11.
		assertEquals(3, c.getData(0x0C));
		c.setOnOff(3, true);
		assertEquals(11, c.getData(0x0C));
		c.setAMOnOff(0, true);
		c.setAMOnOff(2, true);
		// AM flags 0 and 2 set bits 1 and 4, giving 5 in slot 0x0D.
		assertEquals(5, c.getData(0x0D));
		Common k = (Common) c.clone();
		k.setOnOff(3, false);
		// The clone holds its own flags, so turning flag 3 off there leaves the original at 11.
		assertTrue(c.isOn(3));
		assertEquals(11, c.getData(0x0C));
	}

	@Test
	void namesArePaddedOrCutToEightCharacters() {
		Common c = new Common();
		c.setName("Bass");
		assertEquals("Bass    ", text(c));
		c.setName("LongerName");
		assertEquals("LongerNa", text(c));
	}

	/**
	 * Rebuilds the name from the character codes in slots 0 to 7.
	 */
	static String text(Common c) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 8; i++)
			s.append((char) c.getData(i));
		return s.toString();
	}

	@Test
	void offsetsAreAddedOnSendAndTakenOffOnRead() throws Exception {
		DCO dco = new DCO();
		dco.setSource(2);
		Common common = new Common();
		EQParameter eq = new EQParameter();
		HarmonicCommon hc = new HarmonicCommon();
		dco.initialize();
		eq.initialize();
		hc.initialize();
		App.mark();
		App.edt(() -> {
			dco.send(0);
			common.send(0x10);
			eq.send(3);
			hc.send(3);
		});
		// The list must match in order, one message per send; the DCO value 64 is its default 24
		// plus offset 40.
		assertEquals(List.of(App.sysex(1, 1, 2, 0, 0x1E, 64), App.sysex(1, 0, 0, 0, 0x10, 0x40),
				App.sysex(3, 1, 0, 0, 3, 70), App.sysex(2, 0x40, 0, 0, 3, 64)), App.sent());
		// Slot 1's offset of 1 is taken off on read, so 70 is stored as 69.
		dco.setDataWithOffset(1, 70);
		assertEquals(69, dco.getData(1));
	}
}
