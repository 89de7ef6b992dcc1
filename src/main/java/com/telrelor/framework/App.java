package com.telrelor.framework;

/**
 * What an app registers with the framework before its splash screen: the splash image, the intro
 * sound and the activity that the splash screen starts.
 */
public class App {

	private static int appId;
	private static int appSplashImage;
	private static int appIntroSound;
	private static Class<?> appStartActivity;
	private static String PACKAGE_NAME;

	public static void setAppInfo(int appId) {
		App.appId = appId;
	}

	public static void setAppSplashImage(int drawableId) {
		appSplashImage = drawableId;
	}

	public static void setAppIntroSound(int rawId) {
		appIntroSound = rawId;
	}

	public static void setAppStartActivity(Class<?> activity) {
		appStartActivity = activity;
	}

	public static void setPACKAGE_NAME(String packageName) {
		PACKAGE_NAME = packageName;
	}

	/**
	 * Each value stays 0, or null for the start activity, until its setter runs. SplashScreen
	 * reads them when it is created, so an app sets them first.
	 */
	public static int getAppSplashImage() {
		return appSplashImage;
	}

	public static int getAppIntroSound() {
		return appIntroSound;
	}

	public static Class<?> getAppStartActivity() {
		return appStartActivity;
	}
}
