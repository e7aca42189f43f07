// Stand-in for the Android port's GrayscaleFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter extends com.jhlabs.image.GrayscaleFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
