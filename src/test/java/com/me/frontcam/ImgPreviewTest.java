/*
 * Drives ImgPreview under Robolectric with photos that Photos encodes and writes to temp files.
 * Each test opens the screen through an intent carrying the photo's file and bytes, presses
 * buttons found by their text, and reads back the bitmap on show. It then checks the last
 * media-scanner broadcast, the started activity, toasts and dialogs. A saved file is found only
 * through that broadcast, so the save path must announce the file it wrote.
 */
package com.me.frontcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImgPreviewTest {

    /**
     * Plain RGB with no alpha, as Photos stores colours in an image without an alpha channel.
     */
    private static final int RED = 0xFF0000;
    /**
     * Button texts of every filter; each one must change the shown pixels of the two-colour photo.
     */
    private static final List<String> FILTERS = Arrays.asList("Blur", "Solarize", "Posterize",
            "Gray", "Glow", "Invert", "Dither", "Fade", "Edges", "Brighten");

    /**
     * FILE is put only when a file is given, so a test can open the screen with no photo at all;
     * setup runs create, start and resume.
     */
    private static ActivityController<ImgPreview> open(File file, byte[] data) {
        Intent intent = new Intent().putExtra("DATA", data);
        if (file != null) {
            intent.putExtra("FILE", file);
        }
        return Robolectric.buildActivity(ImgPreview.class, intent).setup();
    }

    private static Bitmap shownBitmap(ImgPreview preview) {
        return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imageView))
                .getDrawable()).getBitmap();
    }

    private static int[] shown(ImgPreview preview) {
        // Pixels row by row as ARGB ints, so index 0 is the top-left pixel, which lies in the
        // photo's left half.
        return AndroidUtils.bitmapToIntArray(shownBitmap(preview));
    }

    private static void click(ImgPreview preview, String word) {
        // Searches the whole window by button text; a word with no button gives null here and the
        // click then throws.
        Photos.button(preview.getWindow().getDecorView(), word).performClick();
    }

    /** The file that the last save told the media scanner of. */
    private static File saved(ImgPreview preview) {
        // Takes the last broadcast, so the save must be the latest thing broadcast; the assertion
        // fails otherwise.
        List<Intent> broadcasts = shadowOf(preview.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        return new File(scan.getData().getPath());
    }

    @Test
    public void showsHalvedPhotoAtFullBrightnessWithAdSlot() throws Exception {
        // Data is null here, so only the file supplies the picture.
        ImgPreview preview = open(Photos.file(Photos.image("jpg", 900, 500, RED, RED)), null).get();

        Bitmap shown = shownBitmap(preview);
        // 900 x 500 is shown at 450 x 250, half each side.
        assertEquals(450, shown.getWidth());
        assertEquals(250, shown.getHeight());
        assertEquals(1f, preview.getWindow().getAttributes().screenBrightness, 0f);
        // A count of exactly one child is what this test takes as the ad slot.
        assertEquals(1, ((RelativeLayout) preview.findViewById(R.id.RelativeLayout01)).getChildCount());
    }

    @Test
    public void eachFilterShowsFilteredPhotoAndNormalTheOriginal() throws Exception {
        // Two colours, split at x = 8, give edge and neighbour filters such as Edges or Blur
        // something to change.
        ImgPreview preview = open(Photos.file(Photos.image("png", 16, 8, 0xC81E5A, 0x1EC85A)), null).get();
        int[] original = shown(preview);

        for (String filter : FILTERS) {
            click(preview, filter);
            assertFalse(filter, Arrays.equals(original, shown(preview)));
        }
        // Invert after nine other filters still inverts the original colour. Each filter is
        // applied to the photo as loaded, not on top of the last one.
        click(preview, "Invert");
        // 0xC81E5A inverted channel by channel is 255-200 = 0x37, 255-30 = 0xE1, 255-90 = 0xA5,
        // with full alpha.
        assertEquals(0xFF37E1A5, shown(preview)[0]);
        click(preview, "Gray");
        int gray = shown(preview)[0];
        // Gray means the blue, green and red bytes of the pixel are equal.
        assertTrue((gray & 0xFF) == (gray >> 8 & 0xFF) && (gray & 0xFF) == (gray >> 16 & 0xFF));
        click(preview, "Normal");
        // Normal must bring back the exact pixels, not a close copy.
        assertTrue(Arrays.equals(original, shown(preview)));
    }

    @Test
    public void saveKeepsOriginalTurnedOrFilteredPng() throws Exception {
        byte[] data = Photos.image("jpg", 40, 30, RED, RED);
        ImgPreview original = open(Photos.file(data), data).get();
        click(original, "Save");

        // The saved picture is 30 x 40 for a 40 x 30 photo, so it was turned a quarter.
        BufferedImage kept = ImageIO.read(saved(original));
        assertEquals(30, kept.getWidth());
        assertEquals(40, kept.getHeight());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(original.isFinishing());

        // The file is PNG while the passed bytes are still the JPEG ones, so the filtered save
        // must be written as PNG whatever the original data was.
        ImgPreview filtered = open(Photos.file(Photos.image("png", 40, 30, RED, RED)), data).get();
        click(filtered, "Invert");
        click(filtered, "Save");
        File file = saved(filtered);
        assertTrue(file.getName().endsWith(".png"));
        // Pure red 0xFF0000 inverted is 0x00FFFF, read back with full alpha.
        assertEquals(0xFF00FFFF, ImageIO.read(file).getRGB(0, 0));
    }

    @Test
    public void shareSavesAndOffersTheFile() throws Exception {
        byte[] data = Photos.image("jpg", 40, 30, RED, RED);
        ImgPreview preview = open(Photos.file(data), data).get();
        click(preview, "Share");

        // Share must start a chooser wrapping a send of the same file the scan broadcast names.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved(preview)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file must hold written bytes, not just be named.
        assertTrue(saved(preview).length() > 0);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void saveOrShareWithoutFolderSaysSoAndStays() throws Exception {
        // A plain file named FrontCam takes the folder's place, so Util can make no file for
        // either action.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "FrontCam").createNewFile());
        byte[] data = Photos.image("jpg", 40, 30, RED, RED);
        ImgPreview preview = open(Photos.file(data), data).get();

        click(preview, "Save");
        click(preview, "Share");
        // Two toasts, one for Save and one for Share, and the screen stays open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Couldn't create file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void deleteClosesAndRemovesScratchFile() throws Exception {
        File scratch = Photos.file(Photos.image("jpg", 40, 30, RED, RED));
        ActivityController<ImgPreview> controller = open(scratch, null);
        // The scratch file is only checked after the full pause, stop and destroy, which is where
        // it is expected to go.
        click(controller.get(), "Delete");

        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(scratch.exists());
    }

    @Test
    public void withoutPhotoTakeAnotherCloses() {
        // No file and empty bytes leave nothing to show, which must bring up the dialog.
        ImgPreview preview = open(null, new byte[0]).get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sorry :(", shadowOf(dialog).getTitle());
        assertEquals("You already deleted this photo.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog click's effects are posted to the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
    }
}
