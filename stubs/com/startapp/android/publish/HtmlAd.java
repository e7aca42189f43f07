// Stand-in for StartApp's HtmlAd, which is not rebuilt here: it loads and holds no ad.
package com.startapp.android.publish;

import android.app.Activity;

import com.startapp.android.publish.model.AdPreferences;

public class HtmlAd {

    public HtmlAd(Activity activity) {
    }

    public void load(AdPreferences adPreferences, Object listener) {
    }

    /** Returns whether a home ad was shown: no ad is held, so never. */
    public boolean doHome() {
        return false;
    }
}
