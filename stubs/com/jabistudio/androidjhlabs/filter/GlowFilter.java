// Stand-in for the Android port's GlowFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class GlowFilter extends com.jhlabs.image.GlowFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
