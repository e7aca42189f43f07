// Stand-in for the Android port's GaussianFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class GaussianFilter extends com.jhlabs.image.GaussianFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
