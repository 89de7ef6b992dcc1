package com.lordalio.android.shapepuzzlelite;

import android.app.Application;
import android.content.Context;

public final class App extends Application {
    public final static boolean DEBUG = false;

	/** Numeric id of this app */
	public static final int APP_ID = 0;
	/**
	 * When true, AppRater uses zero days and zero launches, so its prompt logic runs from the
	 * first launch.
	 */
	public static final boolean TRIAL = true;
	/** If true a LITE version of the app is built */
	public static final boolean IS_LITE = true;
    /**  If true an AMAZON version of the app is built  */
    public static final boolean IS_AMAZON_APPSTORE = false;
    /**  Publisher name used for the store search  */
    public static final String PUBLISHER = "Example%20Publisher";
    /**  App Package Name  */
    public static final String PACKAGENAME = IS_LITE ? "com.lordalio.android.shapepuzzlelite" : "com.lordalio.android.kidsshapepuzzle";
    /**  App Package Name Full Version  */
    public static final String FULL_VERSION_PACKAGENAME = "com.lordalio.android.kidsshapepuzzle";
    /**  App Google Play URL  */
    public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
    /**  Publisher Google Play URL  */
    public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";
    /**  App Amazon Appstore URL  */
    public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";

	/**
	 * Splash Screen drawable image.
	 */
	public static final int APP_SPLASH_IMAGE = R.drawable.splash_screen;

	/**
	 * Sound played while the splash screen is shown.
	 */
	public static int APP_SPLASH_INTRO_SOUND = R.raw.bells_intro;

	/**
	 * Presumably milliseconds, matching the other Android timings in this program.
	 */
	public static final int COMPLETED_PUZZLE_TIME = 1000;

	/** Activity class started after the splash screen */
	public static Class<?> START_ACTIVITY = PuzzleAppActivity.class;

	/** App Info object used to share global data  */
	public static com.telrelor.framework.App appInfo;

    public static void setAppInfo(Context context) {
        // Registers this app's id, splash image, intro sound, start activity and package name with
        // the shared framework App.
        com.telrelor.framework.App.setAppInfo(APP_ID);

        // This Splash Screen drawable image will be shown first, while the app continues loading
        com.telrelor.framework.App.setAppSplashImage(APP_SPLASH_IMAGE);
        com.telrelor.framework.App.setAppIntroSound(APP_SPLASH_INTRO_SOUND);

        // Start Activity
        com.telrelor.framework.App.setAppStartActivity(START_ACTIVITY);

        // Package name sets here
        com.telrelor.framework.App.setPACKAGE_NAME(App.class.getPackage().getName());


    }

    /**
     * The three promo arrays are parallel: entry n of promoImages, promoText and promoLinks
     * describe the same app, so they must keep the same length and order.
     */
    public static final int [] promoImages =

	   {
		R.drawable.animals_cd_promo,
    	R.drawable.animals_cp_promo,
    	R.drawable.coloring_pages_promo,
    	R.drawable.connect_dots_promo,
    	R.drawable.painting_promo,
    	R.drawable.puzzle_game_promo,
    	R.drawable.shapepuzzle_promo,
    	R.drawable.learningmath_promo,
    	R.drawable.learningnumbers_promo,
    	R.drawable.learningletters_promo,
    	R.drawable.phonics_promo,
    	R.drawable.soundmatch_promo,
    	R.drawable.patterns_promo
	   };

	public static final int [] promoText =
    	{

		R.string.animals_cd_promo,
		R.string.animals_cp_promo,
		R.string.coloring_pages_promo,
		R.string.connect_dots_promo,
		R.string.painting_promo,
		R.string.puzzle_game_promo,
		R.string.shapepuzzle_promo,
		R.string.learningmath_promo,
		R.string.learningnumbers_promo,
		R.string.learningletters_promo,
		R.string.phonics_promo,
		R.string.soundmatch_promo,
		R.string.patterns_promo
    	};

	/**
	 * Each entry is appended to GOOGLE_PLAY_PREFIX to form a store details link.
	 */
	public static final String [] promoLinks =
		{
		"com.lordalio.android.animalsconnectthedots",
		"com.lordalio.android.animalscoloringpages",
		"com.lordalio.android.coloringpages",
		"com.lordalio.android.connectthedots",
		"com.lordalio.android.paintingapp",
		"com.lordalio.android.puzzleapp",
		"com.lordalio.android.kidsshapepuzzle",
		"com.lordalio.android.kidsmath",
		"com.lordalio.android.kidsnumbers",
		"com.lordalio.android.kidsletters",
		"com.lordalio.android.kidsphonics",
		"com.lordalio.android.soundmatch",
		"com.lordalio.android.patterngame"
	};

}
