/*
 * Tests MainActivity under Robolectric with two cameras registered before each test, back as id 0
 * and front as id 1. Two camera shadows, enabled per test through Config, take over takePicture.
 * FrameCamera returns a test-made frame at once. BusyCamera never returns, so a test can deliver
 * the result itself. BackCounting counts the back presses that reach the activity. Static fields
 * in the shadows carry data between a test and the shadow instance Robolectric creates, so each
 * test sets or resets them before starting the activity.
 */
package com.me.frontcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A camera that hands over the frame a test made, where the host's camera hands over none. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * Static because Robolectric, not the test, creates the shadow; it must be set before the
         * shutter fires.
         */
        static byte[] frame;
        /**
         * The real camera this shadow belongs to, passed back with the frame as a device would.
         */
        @RealObject private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Runs inside takePicture, so the picture is handled before the click that asked for
            // it returns.
            jpeg.onPictureTaken(frame, camera);
        }
    }

    /** A camera whose capture is still running: it counts the shot and hands nothing back yet. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Static and counting across tests, so a test using it resets it to 0 first.
         */
        static int shots;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            shots++;
        }
    }

    /** The camera screen, counting the back presses that reach it. */
    public static class BackCounting extends MainActivity {
        int backs;

        @Override
        public void onBackPressed() {
            backs++;
            // Calls through so the back press still has its usual effect after being counted.
            super.onBackPressed();
        }
    }

    @Before
    public void backAndFrontCameras() {
        // Id 1 is the front camera, which launch is expected to open.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void press(MainActivity activity, int action, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void launchShowsFrontCameraTurnedLiveInFullScreen() {
        MainActivity activity = start();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // 90 degrees turns the preview a quarter.
        assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        FrameLayout frame = activity.findViewById(R.id.frmPreview);
        // The preview view is the frame's first child.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((CamPreview) frame.getChildAt(0)).getFakeSurfaceHolder();
        // The test fires the surface callbacks itself through the fake holder's list.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertSame(holder, shadowOf(activity.camera).getPreviewDisplay());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void withoutFrontCameraQuitCloses() {
        // Leaves only a back camera, so launch must refuse.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainActivity activity = start();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sorry but you cant use this app", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second camera that also faces back still gives no front camera.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        activity = start();
        // A new dialog shows for the second launch, not the first one still held.
        assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals("Sorry but you cant use this app",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
        // With no front camera, camera 0 is the last one opened.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void sliderSetsBrightnessNeverUnderOneFifthAndTouchHidesHint() {
        MainActivity activity = start();
        SeekBar slider = activity.findViewById(R.id.slider);

        slider.setProgress(75);
        // Progress 75 of 100 gives brightness 0.75.
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        slider.setProgress(10);
        // Progress 10 would give 0.1 but is held at the floor of 0.2.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // A touch down at (10, 10) on the slider is enough to hide the hint view.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.brightView).getVisibility());
    }

    @Test
    @Config(shadows = FrameCamera.class)
    public void shutterWritesTurnedFrameAndOpensPreview() throws Exception {
        // 40 x 30 with a red left half and a blue right half.
        FrameCamera.frame = Photos.image("jpg", 40, 30, 0xFF0000, 0x0000FF);
        MainActivity activity = start();

        activity.findViewById(R.id.imgShoot).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgPreview.class.getName(), next.getComponent().getClassName());
        // DATA carries the frame's exact bytes.
        assertArrayEquals(FrameCamera.frame, next.getByteArrayExtra("DATA"));
        BufferedImage written = ImageIO.read((File) next.getSerializableExtra("FILE"));
        // The written file is 30 x 40, so the frame was turned a quarter before writing.
        assertEquals(30, written.getWidth());
        assertEquals(40, written.getHeight());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void shutterWaitsForTheShotInProgress() {
        // The static counter is reset because earlier tests may have left a count.
        BusyCamera.shots = 0;
        MainActivity activity = start();
        View shoot = activity.findViewById(R.id.imgShoot);

        shoot.performClick();
        // A second click while the first shot is pending must not fire again.
        shoot.performClick();
        assertEquals(1, BusyCamera.shots);
        // Delivering an empty frame ends the pending shot, after which the shutter works again.
        activity.onPictureTaken(new byte[0], activity.camera);
        shoot.performClick();
        assertEquals(2, BusyCamera.shots);
    }

    @Test
    public void cameraKeyShootsOncePerPressAndEmptyFrameIsNotSaved() {
        MainActivity activity = start();

        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA);
        // A repeated down with no up in between must not shoot again: still one toast.
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Couldn't create file", ShadowToast.getTextOfLatestToast());
        press(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA);
        // After the key comes up, the next down shoots again.
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA);
        assertEquals(2, ShadowToast.shownToastCount());
        // A refused frame opens no preview screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesOnceOpeningHandeBandSometimes() {
        int handeBand = 0;
        // Forty fresh activities, since whether HandeBand opens varies from one back press to the
        // next.
        for (int i = 0; i < 40; i++) {
            BackCounting activity = Robolectric.buildActivity(BackCounting.class).setup().get();
            press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            press(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            assertTrue(activity.isFinishing());
            // Exactly one back press reaches onBackPressed even though both the down and the up
            // are dispatched.
            assertEquals(1, activity.backs);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(HandeBand.class.getName(), next.getComponent().getClassName());
                handeBand++;
            }
        }
        // At least one run but not all forty must open HandeBand.
        assertTrue(handeBand > 0 && handeBand < 40);
    }

    @Test
    public void infoKeyCloses() {
        MainActivity activity = start();
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseDropsPreviewAndResumeShowsOneNew() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Camera first = activity.camera;
        FrameLayout frame = activity.findViewById(R.id.frmPreview);

        controller.pause();
        // Pause removes the preview view and releases the camera.
        assertEquals(0, frame.getChildCount());
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertEquals(1, frame.getChildCount());
        // Resume adds exactly one new preview and opens a different camera object.
        assertNotSame(first, activity.camera);
    }

    @Test
    public void handeBandShowsItsPicture() {
        HandeBand handeBand = Robolectric.buildActivity(HandeBand.class).setup().get();
        assertTrue(((ImageView) handeBand.findViewById(R.id.imageView2)).getDrawable() != null);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void scaleDownKeepsAspectAtDensity() {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Bitmap scaled = MainActivity.scaleDownBitmap(photo, 100, start());
        // A 100 target becomes 100 x 2.0 = 200 px of height; width is 640 x 200 / 480 = 266.67,
        // cut to 266.
        assertEquals(266, scaled.getWidth());
        assertEquals(200, scaled.getHeight());
    }
}
