/*
 * Checks what leaving the menu starts, and the buttons of the rate and promotion screens, through
 * the intents Robolectric records. Within one test, successive menus keep alternating between the
 * two screens, so the launch count carries across activities built there.
 */
package com.lordalio.android.shapepuzzlelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Leaving the menu: the launch counter, the rate screen and the cross promotion screen. */
@RunWith(RobolectricTestRunner.class)
public class LeavingMenuTest {

	@Test
	public void oddLaunchesOpenRateScreenAndEvenOnesCrossPromotion() {
		// First and third exits give RateActivity, the second gives CrossPromotionActivity.
		assertEquals(RateActivity.class.getName(), leaveMenu().getComponent().getClassName());
		assertEquals(CrossPromotionActivity.class.getName(), leaveMenu().getComponent().getClassName());
		assertEquals(RateActivity.class.getName(), leaveMenu().getComponent().getClassName());
	}

	@Test
	public void rateNowOpensTheStorePageAndLaterJustCloses() {
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		rate.findViewById(R.id.rate_now).performClick();
		assertStore("market://details?id=com.lordalio.android.shapepuzzlelite", shadowOf(rate).getNextStartedActivity());
		assertTrue(rate.isFinishing());

		RateActivity later = Robolectric.buildActivity(RateActivity.class).setup().get();
		later.findViewById(R.id.rate_later).performClick();
		assertNull(shadowOf(later).getNextStartedActivity());
		assertTrue(later.isFinishing());
	}

	@Test
	public void crossPromotionShowsAppsAndOpensTheirStorePages() {
		Clips clips = new Clips();
		CrossPromotionActivity promo = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		Gallery gallery = promo.findViewById(R.id.galleryPromo);
		TextView text = promo.findViewById(R.id.txtPromo);
		// The text view changes only after the selection listener runs on the main looper, hence
		// the idle.
		gallery.setSelection(3);
		ShadowLooper.idleMainLooper();
		assertEquals(promo.getString(App.promoText[3]), text.getText().toString());

		// Clicking item 3 toasts its promo text, opens its store page and plays the correct clip;
		// a null view works too, as item 5 shows.
		gallery.performItemClick(gallery.getSelectedView(), 3, 3);
		assertEquals(promo.getString(App.promoText[3]), ShadowToast.getTextOfLatestToast());
		assertStore("market://details?id=com.lordalio.android.connectthedots", shadowOf(promo).getNextStartedActivity());
		assertEquals(1, clips.played(R.raw.correct));
		gallery.performItemClick(null, 5, 5);
		assertEquals(promo.getString(App.promoText[5]), ShadowToast.getTextOfLatestToast());
		assertStore("market://details?id=com.lordalio.android.puzzleapp", shadowOf(promo).getNextStartedActivity());

		// The text view opens the store page of the selected app, index 3, not of the last one
		// clicked, 5.
		text.performClick();
		assertStore("market://details?id=com.lordalio.android.connectthedots", shadowOf(promo).getNextStartedActivity());
		assertEquals(View.VISIBLE, promo.findViewById(R.id.buy_full_version_button).getVisibility());
		promo.findViewById(R.id.buy_full_version_button).performClick();
		assertStore("market://details?id=com.lordalio.android.kidsshapepuzzle", shadowOf(promo).getNextStartedActivity());
		promo.findViewById(R.id.our_other_apps_button).performClick();
		assertStore("market://search?q=pub:Example%20Publisher", shadowOf(promo).getNextStartedActivity());
	}

	@Test
	public void storeLinksOnADeviceWithoutAStoreLeaveTheScreenOpen() {
		// checkActivities(true) makes startActivity throw when no activity takes the intent, as on
		// a device without a store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		CrossPromotionActivity promo = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		Gallery gallery = promo.findViewById(R.id.galleryPromo);
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		promo.findViewById(R.id.txtPromo).performClick();
		promo.findViewById(R.id.buy_full_version_button).performClick();
		promo.findViewById(R.id.our_other_apps_button).performClick();
		// Every store link on the promotion screen survives that failure and the screen stays
		// open.
		assertFalse(promo.isFinishing());

		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		rate.findViewById(R.id.rate_now).performClick();
		// Rate now still finishes, and the menu's full-version button leaves the menu open.
		assertTrue(rate.isFinishing());
		PuzzleAppActivity menu = Robolectric.buildActivity(PuzzleAppActivity.class).setup().get();
		menu.findViewById(R.id.fullVersionButton1).performClick();
		assertFalse(menu.isFinishing());
	}

	private Intent leaveMenu() {
		// Setup then destroy is one launch and exit; the first intent recorded is taken as the one
		// started on leaving.
		PuzzleAppActivity menu = Robolectric.buildActivity(PuzzleAppActivity.class).setup().destroy().get();
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Store links are view intents; only their action and data string are compared.
	 */
	private void assertStore(String page, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(page, intent.getDataString());
	}
}
