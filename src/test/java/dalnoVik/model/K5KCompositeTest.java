/*
 * Checks composite lookup through a tone into one of its sources, deep cloning, and that sending a
 * tone covers only as many sources as common slot 11 holds, with one progress message per source.
 */
package dalnoVik.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.ui.ObserverMessage;

class K5KCompositeTest {

	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	@Test
	void lookupReachesNestedCompositesAndCloneIsDeep() {
		Tone tone = new Tone(K5KType.tone);
		K5KComposite source = (K5KComposite) tone.get(K5KType.source[2]);
		K5KObject rate = source.get(K5KType.attackRate);
		assertTrue(rate instanceof AttackRate);
		assertEquals(2, rate.getSource());
		// A source has no common part, so lookup by that type gives null.
		assertNull(source.get(K5KType.common));

		K5KComposite copy = (K5KComposite) source.clone();
		assertNotSame(rate, copy.get(K5KType.attackRate));
		copy.get(K5KType.attackRate).setData(0, 5);
		copy.get(K5KType.dco).setData(0, 5);
		// Changes made through the copy must reach neither the original attack rate nor its DCO,
		// which keeps its default 24.
		assertFalse(rate.getData(0) == 5);
		assertEquals(24, source.get(K5KType.dco).getData(0));
	}

	@Test
	void toneSendsOnlyTheSourcesOfItsCount() throws Exception {
		Tone tone = new Tone(K5KType.tone);
		tone.get(K5KType.common).setData(11, 3);
		List<String> progress = new ArrayList<>();
		tone.addObserver((o, m) -> progress.add(((ObserverMessage) m).getText()));
		App.mark();
		App.edt(tone::send);
		List<String> sent = App.sent();
		for (int s = 0; s < 6; s++)
			assertEquals(s < 3, sent.contains(App.sysex(1, 1, s, 0, 0x1E, 64)));
		assertEquals(List.of("Source 0 1", "Source 1 2", "Source 2 3"), progress);
	}
}
