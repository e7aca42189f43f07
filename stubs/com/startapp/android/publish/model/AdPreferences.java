// Stand-in for StartApp's AdPreferences, which is not rebuilt here: it only holds the ids.
package com.startapp.android.publish.model;

public class AdPreferences {

    public AdPreferences(String developerId, String appId, String adType) {
    }
}
