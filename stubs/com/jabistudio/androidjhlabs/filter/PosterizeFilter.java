// Stand-in for the Android port's PosterizeFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class PosterizeFilter extends com.jhlabs.image.PosterizeFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
