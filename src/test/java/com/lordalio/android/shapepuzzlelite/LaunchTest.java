/*
 * Follows the launch chain one activity at a time: each screen is built from the intent the
 * previous one started, since Robolectric records started intents instead of opening them. The
 * splash delay is stepped with idleMainLooper, and the menu's buttons are clicked to check the
 * game and store intents.
 */
package com.lordalio.android.shapepuzzlelite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.telrelor.framework.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launch: StartActivity, the splash screen, then the menu. Run alone, it starts the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void startActivityShowsSplashThenMenu() {
		Clips clips = new Clips();
		// StartActivity finishes at once after starting the splash screen, which then shows
		// splash_screen and plays bells_intro, so the app's splash settings are in place by then.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(start.isFinishing());
		Intent toSplash = shadowOf(start).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup().get();
		ImageView image = splash.findViewById(R.id.SplashImageView);
		assertEquals(R.drawable.splash_screen, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(1, clips.played(R.raw.bells_intro));
		// Nothing starts before SPLASH_TIME; exactly that many milliseconds later the menu is
		// started and the splash finishes.
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(SplashScreen.SPLASH_TIME, MILLISECONDS);
		Intent toMenu = shadowOf(splash).getNextStartedActivity();
		assertEquals(PuzzleAppActivity.class.getName(), toMenu.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		PuzzleAppActivity menu = Robolectric.buildActivity(PuzzleAppActivity.class, toMenu).setup().get();
		menu.findViewById(R.id.playButton).performClick();
		assertEquals(GameViewActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The full-version button's package must have been set by the menu, or the store link
		// would not name the full version.
		menu.findViewById(R.id.fullVersionButton1).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lordalio.android.kidsshapepuzzle", store.getDataString());
	}
}
