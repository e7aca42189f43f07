// Stand-in for the Android port of JH Labs' filters, which is not served: the bitmap's pixels for them.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {

    /** The bitmap's ARGB pixels, row by row. */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
