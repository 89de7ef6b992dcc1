package com.telrelor.tools;

import java.util.Random;

public class Numeric {

	private static final Random random = new Random();

	/** A random number from 0 up to, not including, bound. */
	public static int getRandomNumber(int bound) {
		// bound must be positive, or nextInt throws IllegalArgumentException.
		return random.nextInt(bound);
	}
}
