package com.telrelor.framework;

/**
 * Stand-in for the framework's ad screen, which an ad service drives and which is not rebuilt
 * here: it holds only the flag that the menu screen clears.
 */
public class AdActivity {

	/**
	 * Starts false and is only ever cleared, by the menu screen.
	 */
	public static boolean isActive = false;
}
