/*
 * Checks that scale(64, 1) is 63, that each halving drops 64/16 = 4 more to give 59, that the
 * ratio's sign is ignored, and that zero or tiny ratios give 0.
 */
package dalnoVik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class K5KMathTest {

	@Test
	void scaleLosesASixteenthOfTheScaleEachHalvingDownToZero() {
		assertEquals(63, K5KMath.scale(64, 1));
		assertEquals(59, K5KMath.scale(64, 0.5));
		assertEquals(59, K5KMath.scale(64, -0.5));
		assertEquals(23999, K5KMath.scale(25600, 0.5));
		assertEquals(0, K5KMath.scale(64, 0));
		assertEquals(0, K5KMath.scale(64, 1e-6));
	}
}
