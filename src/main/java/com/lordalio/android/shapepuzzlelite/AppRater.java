/*
 * Counts app launches and stores the first-launch time in the "apprater" preferences, then checks
 * them against a launch threshold and a day threshold. Once both are met, it opens either the rate
 * screen or the cross promotion screen. With App.TRIAL set, both thresholds are zero, so every
 * launch opens one of them.
 */
package com.lordalio.android.shapepuzzlelite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = App.TRIAL ? 0 : 5;
    private final static int LAUNCHES_UNTIL_PROMPT = App.TRIAL ? 0 : 10;
    private static String APP_TITLE;
    private static String APP_PNAME;

    public static void app_launched(Context mContext) {
        Resources appR = mContext.getResources();
        APP_TITLE = appR.getText(appR.getIdentifier("app_name", "string",
                mContext.getPackageName())).toString();
        APP_PNAME = App.class.getPackage().getName() + "." + APP_TITLE;
        SharedPreferences prefs = mContext.getSharedPreferences("apprater",
                0);

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been stored yet, so only the first call records the
        // current time and later calls keep it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Both the new count and any first-launch time are written together before the checks
        // below.
        editor.commit();

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // Alternate between the rate screen and the cross promotion screen
                if (launch_count % 2 == 1) {
                    mContext.startActivity(new Intent(mContext, RateActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, CrossPromotionActivity.class));
                }
            }
        }

    }

}
