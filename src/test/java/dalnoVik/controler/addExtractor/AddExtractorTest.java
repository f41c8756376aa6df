package dalnoVik.controler.addExtractor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AddExtractorTest {

	@Test
	void theSearchLowersTheErrorOfAKnownInput() throws Exception {
		int[] harmonics = new int[64];
		for (int i = 0; i < 64; i++)
			harmonics[i] = 20000 - 300 * i;
		Period[] periods = { new Period(harmonics, 0, 0), new Period(harmonics.clone(), 4, 0) };
		Field solution = AddExtractor.class.getDeclaredField("solution");
		solution.setAccessible(true);
		List<Integer> error = new ArrayList<>();
		AddExtractor extractor = AddExtractor.getInstance();
		java.util.Observer watch = (o, arg) -> {
			try { error.add(((Chromosome) solution.get(null)).getFitness()); } catch (Exception e) { throw new RuntimeException(e); }
		};
		extractor.addObserver(watch);
		try {
			extractor.compute(30, 10, periods);
		} finally {
			extractor.deleteObserver(watch);
		}
		assertTrue(error.get(error.size() - 1) < error.get(0) / 2, error.toString());
	}
}
