/*
 * Launch entry point that records app info from the base context, then opens the framework splash
 * screen and closes itself.
 */
package com.lordalio.android.shapepuzzlelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelor.framework.SplashScreen;

public class StartActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the splash screen is started, so the app info is already set when it
		// launches.
		App.setAppInfo(getBaseContext());
		final Intent intent = new Intent();
		intent.setClass(this, SplashScreen.class);
		startActivity(intent);
		// Finishing removes this activity from the back stack, so pressing Back later does not
		// return to it.
		finish();
	}
}
