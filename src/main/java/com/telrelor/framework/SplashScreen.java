package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.telrelor.tools.SoundEffect;

/**
 * Shows the splash image and plays the intro sound that the app set through App, then starts the
 * app's start activity and finishes.
 */
public class SplashScreen extends Activity {

	/** Milliseconds the splash screen stays before the start activity opens */
	public static final int SPLASH_TIME = 2000;

	/**
	 * Built with the activity, so it posts to the main thread's looper.
	 */
	private final Handler handler = new Handler();
	private SoundEffect introSound;

	private final Runnable startApp = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashScreen.this, App.getAppStartActivity()));
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		((ImageView) findViewById(R.id.SplashImageView)).setImageResource(App.getAppSplashImage());
		introSound = new SoundEffect(this);
		introSound.playSound(App.getAppIntroSound());
		// The start activity opens SPLASH_TIME ms later, 2000, unless the screen is destroyed
		// first.
		handler.postDelayed(startApp, SPLASH_TIME);
	}

	@Override
	public void onDestroy() {
		// Keeps a splash screen that was left early from starting the app after it is gone.
		handler.removeCallbacks(startApp);
		// Stops and frees the intro clip with the screen.
		introSound.resetThread();
		super.onDestroy();
	}
}
