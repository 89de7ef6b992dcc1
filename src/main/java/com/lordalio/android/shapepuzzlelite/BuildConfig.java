package com.lordalio.android.shapepuzzlelite;

public final class BuildConfig {

    public final static boolean DEBUG = true;
			
}
