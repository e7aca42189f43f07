/*
 * Gives each call a new empty file for picture bytes. It refuses empty data, makes the folder when
 * it is missing, and takes the extension from the bytes' leading signature. Callers write the
 * bytes themselves and must check for null.
 */
package com.me.frontcam;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Names the files that pictures are written to, in the app's folder under the public Pictures
 * directory. Each call names a new file; null means there is nothing to save or no folder for it.
 */
public class Util {

    /** The scratch file for a fresh capture, deleted when its preview screen closes. */
    public static File getOutputMediaFile(byte[] data) {
        return newFile("TMP_", data);
    }

    /** The file a picture is kept in. */
    public static File getOutputMediaFilePerm(byte[] data) {
        return newFile("IMG_", data);
    }

    private static File newFile(String prefix, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "FrontCam");
        // A plain file already holding the folder's path is not a directory and blocks mkdirs, so
        // it gives null too.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The filtered outputs are PNG; camera frames are JPEG.
        boolean png = data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P'
                && data[2] == 'N' && data[3] == 'G';
        try {
            // createTempFile creates the file with a generated part between prefix and suffix, so
            // repeated calls with the same bytes never share a file; an I/O failure gives null
            // like the other cases.
            return File.createTempFile(prefix, png ? ".png" : ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
