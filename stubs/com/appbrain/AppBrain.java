// Stand-in for the AppBrain ad SDK, which is not rebuilt here: it shows no ad.
package com.appbrain;

import android.content.Context;

public class AppBrain {

    private static final Ads ADS = new Ads();

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        /** Returns whether an interstitial was shown: never, here. */
        public boolean showInterstitial(Context context) {
            return false;
        }
    }
}
