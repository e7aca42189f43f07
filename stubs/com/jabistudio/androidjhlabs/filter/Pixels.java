// Part of the stand-in for the Android port of JH Labs' filters, which is not served: the round trip
// of ARGB pixels through a JH Labs filter (com.jhlabs:filters) that each stand-in filter hands on to.
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

final class Pixels {

    static int[] filter(BufferedImageOp op, int[] src, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, src, 0, width);
        return op.filter(image, null).getRGB(0, 0, width, height, null, 0, width);
    }
}
