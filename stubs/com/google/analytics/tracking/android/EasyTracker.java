// Stand-in for Google Analytics' EasyTracker: there is no analytics server here, so it sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
