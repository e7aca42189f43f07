// Stand-in for the Android port's GammaFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class GammaFilter extends com.jhlabs.image.GammaFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
