package com.telrelor.tools;

import java.util.HashSet;
import java.util.Random;

/**
 * Random numbers from min to max, both included, none given twice until every number of the range
 * has been given. When max is below min, the range holds min alone.
 */
public class RandomUniqueNumber {

	private final Random random = new Random();
	private final HashSet<Integer> given = new HashSet<Integer>();
	private final int min;
	private final long size;

	public RandomUniqueNumber(int min, int max) {
		this.min = min;
		// Done in long so the whole int range, 2^32 numbers, does not overflow. Example: min -3
		// and max 6 give 10.
		this.size = (long) Math.max(min, max) - min + 1;
	}

	public int getUniqueNumber() {
		// Once every number has been given, a new round starts with an empty record.
		if (given.size() >= size) {
			given.clear();
		}
		int number;
		do {
			// nextDouble stays below 1, so the offset runs from 0 to size - 1; the loop retries
			// numbers already given this round.
			number = (int) (min + (long) (random.nextDouble() * size));
		} while (!given.add(number));
		return number;
	}
}
