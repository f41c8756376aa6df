/*
 * Checks the genetic search behind AddExtractor: a run on a known input must lower the error of
 * its best chromosome, and mutation and crossing must reach every part of a chromosome. The first
 * test reads the private static solution field through reflection each time the extractor notifies
 * its observers, so it records one error per notification. The second test reads Population's
 * private chromosome array the same way to compare the parents with a child.
 */
package dalnoVik.controler.addExtractor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AddExtractorTest {

	@Test
	void theSearchLowersTheErrorOfAKnownInput() throws Exception {
		// Levels fall by 300 per harmonic, from 20000 for the first harmonic down to 20000 - 300 *
		// 63 = 1100 for the last.
		int[] harmonics = new int[64];
		for (int i = 0; i < 64; i++)
			harmonics[i] = 20000 - 300 * i;
		Period[] periods = { new Period(harmonics, 0, 0), new Period(harmonics.clone(), 4, 0) };
		Field solution = AddExtractor.class.getDeclaredField("solution");
		solution.setAccessible(true);
		List<Integer> error = new ArrayList<>();
		AddExtractor extractor = AddExtractor.getInstance();
		// The observer runs inside compute, so each entry is the fitness of the solution at that
		// notification, in order.
		java.util.Observer watch = (o, arg) -> {
			try { error.add(((Chromosome) solution.get(null)).getFitness()); } catch (Exception e) { throw new RuntimeException(e); }
		};
		extractor.addObserver(watch);
		try {
			extractor.compute(30, 10, periods);
		} finally {
			extractor.deleteObserver(watch);
		}
		// The last recorded error must be under half of the first; the list is printed if it is
		// not.
		assertTrue(error.get(error.size() - 1) < error.get(0) / 2, error.toString());
		// Reading the formant twice must give equal arrays.
		int[] formant = extractor.getFormant().clone();
		assertArrayEquals(formant, extractor.getFormant());
	}

	@Test
	void mutationAndCrossingReachTheFirstGeneAndTheBestParent() throws Exception {
		Period[] periods = { new Period(new int[64], 0, 0) };
		Chromosome c = new Chromosome();
		int harmonic = c.getHarmonics()[0], band = c.getFormant()[0];
		c.getFitness(periods);
		boolean harmonicMoved = false, bandMoved = false;
		// 5000 mutations give slot 0 of each array many chances to change; one change anywhere in
		// the loop is enough.
		for (int i = 0; i < 5000; i++) {
			c.mutate();
			harmonicMoved |= c.getHarmonics()[0] != harmonic;
			bandMoved |= c.getFormant()[0] != band;
		}
		assertTrue(harmonicMoved && bandMoved);

		Population population = new Population(4);
		Field field = Population.class.getDeclaredField("chromosome");
		field.setAccessible(true);
		Chromosome[] chromosome = (Chromosome[]) field.get(population);
		boolean fromBest = false;
		// After selection, slots 0 and 1 are taken as the two parents and slot 2 as a child after
		// generateNext. Only indices where the parents differ count, so a value both parents share
		// proves nothing, and up to 20 generations are tried.
		for (int n = 0; n < 20 && !fromBest; n++) {
			population.calculateFitness(periods);
			population.selectChromosomes();
			int[] best = chromosome[0].getHarmonics().clone(), second = chromosome[1].getHarmonics().clone();
			population.generateNext();
			for (int i = 0; i < 64; i++)
				fromBest |= best[i] != second[i] && chromosome[2].getHarmonics()[i] == best[i];
		}
		assertTrue(fromBest);
	}
}
