// Stand-in for the Android port's EdgeFilter, which is not served: it hands the pixels on to JH Labs' own.
package com.jabistudio.androidjhlabs.filter;

public class EdgeFilter extends com.jhlabs.image.EdgeFilter {

    public int[] filter(int[] src, int width, int height) {
        return Pixels.filter(this, src, width, height);
    }
}
