package com.lordalio.android.shapepuzzlelite;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/** Asks the user to rate the app: Rate now opens its store page, Later just closes. */
public class RateActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);

		findViewById(R.id.rate_now).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openStore(App.GOOGLE_PLAY_PREFIX + App.PACKAGENAME);
				// Finish runs after openStore, so Rate now closes the screen even on a device with
				// no store app, as the leaving menu test shows.
				finish();
			}
		});
		findViewById(R.id.rate_later).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Later only closes; nothing is started.
				finish();
			}
		});
	}
}
