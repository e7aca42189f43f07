/*
 * Checks Util's rules: no file for null or empty data, a fresh file on every call with the
 * extension chosen from the bytes, and null when a plain file sits where the picture folder should
 * be.
 */
package com.me.frontcam;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void nothingToSaveGivesNoFile() {
        assertNull(Util.getOutputMediaFile(null));
        assertNull(Util.getOutputMediaFilePerm(new byte[0]));
    }

    @Test
    public void eachCallNamesNewFileByItsBytes() throws Exception {
        byte[] jpeg = Photos.image("jpg", 2, 2, 0, 0);
        File first = Util.getOutputMediaFile(jpeg);
        assertTrue(first.getName().endsWith(".jpg"));
        // The same bytes twice still give two different files.
        assertNotEquals(first, Util.getOutputMediaFile(jpeg));
        // PNG bytes give ".png" whichever of the two methods names the file.
        assertTrue(Util.getOutputMediaFilePerm(Photos.image("png", 2, 2, 0, 0)).getName().endsWith(".png"));
    }

    @Test
    public void folderThatCantBeMadeGivesNoFile() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The plain file takes the folder's name, so the folder can be neither found nor made.
        assertTrue(new File(pictures, "FrontCam").createNewFile());
        // {1} is not empty, so the call gets past the data check and fails at the folder.
        assertNull(Util.getOutputMediaFilePerm(new byte[] {1}));
    }
}
