/*
 * Shows one full-screen layout with no title bar and does nothing else: it keeps no state and
 * handles no input of its own.
 */
package com.me.frontcam;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The screen that MainActivity opens in place of an interstitial ad when it goes back.
 */
public class HandeBand extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hande);
    }
}
