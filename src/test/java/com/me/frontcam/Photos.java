/*
 * Builds test inputs without a camera or asset files: encoded pictures of known size and colours,
 * temp files holding them, and a depth-first search for a button by its text.
 */
package com.me.frontcam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Photos that the tests make themselves, and the buttons they press. */
class Photos {

    /** A width x height picture in "png" or "jpg", its left half in one colour, its right in another. */
    static byte[] image(String format, int width, int height, int left, int right) throws IOException {
        // TYPE_INT_RGB keeps no alpha, so only the low 24 bits of a colour are stored.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // width / 2 rounds down. Width 40 puts x 0 to 19 in the left colour; width 5 puts
                // x 0 and 1 on the left and 2 to 4 on the right.
                image.setRGB(x, y, x < width / 2 ? left : right);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, so exact colours survive only in "png". ImageIO.write writes nothing for
        // a format it has no writer for, so a wrong format name gives empty bytes.
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    static File file(byte[] bytes) throws IOException {
        // The ".img" suffix says nothing of the format, so readers must go by the bytes.
        File file = File.createTempFile("photo", ".img");
        Files.write(file.toPath(), bytes);
        return file;
    }

    static Button button(View view, String word) {
        // Depth-first in child order, so the first button with that exact text wins; with none,
        // the search gives null.
        if (view instanceof Button && word.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
