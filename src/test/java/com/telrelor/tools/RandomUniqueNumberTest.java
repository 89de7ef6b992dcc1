/*
 * Checks that the range -3 to 6 is given as a full permutation in each block of ten calls, for
 * three rounds in a row, and that max below min collapses the range to min.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomUniqueNumberTest {

	@Test
	public void givesEveryNumberOfTheRangeOnceBeforeAnyAgain() {
		RandomUniqueNumber numbers = new RandomUniqueNumber(-3, 6);
		for (int round = 0; round < 3; round++) {
			Set<Integer> given = new HashSet<Integer>();
			for (int i = 0; i < 10; i++) {
				given.add(numbers.getUniqueNumber());
			}
			// Ten distinct values inside a ten-wide range, with both ends present, means every
			// number appeared once.
			assertEquals(10, given.size());
			assertEquals(-3, (int) Collections.min(given));
			assertEquals(6, (int) Collections.max(given));
		}
	}

	@Test
	public void maxBelowMinGivesMin() {
		RandomUniqueNumber numbers = new RandomUniqueNumber(-5, -28);
		assertEquals(-5, numbers.getUniqueNumber());
		assertEquals(-5, numbers.getUniqueNumber());
	}
}
