/*
 * Fills the screen with the about layout once BaseActivity's own creation steps have run.
 */
package com.lordalio.android.shapepuzzlelite;

import android.os.Bundle;

/** Tells what the app is. */
public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
