// Stand-in for the Google AdMob ad request, which is not rebuilt here: it asks for nothing.
package com.google.ads;

public class AdRequest {
}
