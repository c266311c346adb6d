/*
 * Both values come from the activity's resources' display metrics, so they follow its current
 * configuration, such as orientation.
 */
package com.zeus.sdk.ad.tool;

import android.app.Activity;

/** The activity's screen size in pixels. */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
