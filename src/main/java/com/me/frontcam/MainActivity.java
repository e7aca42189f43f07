/*
 * Runs a full-screen front-camera capture screen. onResume opens a front-facing camera and wraps
 * it in a CamPreview inside the preview frame, and onPause drops that preview and releases the
 * camera, so the pair is rebuilt on every resume. A shot from the button or the hardware camera
 * key goes through takePicture. The shared camReady flag keeps it to one capture at a time until
 * onPictureTaken saves the JPEG, rotates and mirrors it, and opens ImgPreview. A seek bar sets
 * window brightness, lifecycle callbacks report to an analytics tracker, and back presses and
 * pauses may show ads.
 */
package com.me.frontcam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.startapp.android.publish.HtmlAd;
import com.startapp.android.publish.model.AdPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Registers itself as the picture callback for each capture and as the brightness slider's
 * listener, so both results arrive in this object's methods.
 */
public class MainActivity extends Activity implements
        Camera.PictureCallback, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by a successful open in initCamera and cleared by releaseCameraAndPreview; null whenever
     * no camera is owned.
     */
    Camera camera;
    ImageButton imgShoot;
    private FrameLayout frmPreview;
    CamPreview preview;
    File pictureFile;

    /**
     * Goes false when takePicture starts a capture and true again in onPictureTaken or on release;
     * while false, further shots are ignored.
     */
    boolean camReady = true;
    /**
     * Set false when the camera key fires a shot and true again on its key-up, so a held key takes
     * one picture rather than one per repeat.
     */
    boolean camKeyReleased = true;
    /**
     * Window brightness as a fraction from 0 to 1; the 0.5 start matches the slider's initial
     * progress of 50.
     */
    float BackLightValue = 0.5f;

    private SeekBar sb;
    private TextView text;
    private ImageView white;
    private ContentResolver cResolver;
    private Bitmap bmp;
    private Matrix matrix;

    /**
     * Stays non-null from its load in onResume until a pause reports it shown, so only one is
     * loaded at a time.
     */
    private HtmlAd htmlAd = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests must come before setContentView, or the title feature request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        EasyTracker.getInstance().activityStart(this);

        EasyTracker.getInstance().setContext (this);

        AppBrain.init(this);
        sbSetup();
    }

    public void sbSetup() {

        sb = (SeekBar) findViewById(R.id.slider);
        sb.setMax(100);
        sb.setProgress(50);
        sb.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Never go to zero on the progress bar scaling
        if (progress <= 20) {
            progress = 20;
        }
        // Clamping makes the usable range 0.2 to 1.0. Progress 10 becomes 20, so the screen is set
        // to 0.2; progress 75 gives 0.75.
        BackLightValue = (progress / 100.0f);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = BackLightValue;
        // Brightness only changes when the edited attributes are set back on the window; changing
        // lp alone does nothing.
        getWindow().setAttributes(lp);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The brightness label is hidden on the first touch of the slider, and nothing here shows
        // it again.
        text = (TextView) findViewById(R.id.brightView);
        text.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (htmlAd == null) {
            AdPreferences adPreferences = new AdPreferences("106456761", "206128511",
                    "INAPP_EXIT");
            htmlAd = new HtmlAd(this);
            htmlAd.load(adPreferences, null);
        }
        // initCamera must run before initUI, because CamPreview is built with whatever camera
        // initCamera left in the field.
        initCamera();
        initUI();
    }

    @Override
    public void onDestroy() {
        releaseCameraAndPreview();
        super.onDestroy();
    }

    private boolean safeCameraOpen(int id) {
        boolean qOpened = false;

        try {
            // Releasing first matters because Camera.open throws if this app still holds the
            // device. A throw is logged and the method returns false.
            releaseCameraAndPreview();
            camera = Camera.open(id);
            qOpened = (camera != null);
        } catch (Exception e) {
            Log.e(getString(R.string.app_name), "failed to open Camera");
            e.printStackTrace();
        }
        return qOpened;
    }

    private void releaseCameraAndPreview() {
        if (camera != null) {
            camera.release();
            camera = null;
            // A capture cut short by the release never calls back, so the shutter is ready again.
            camReady = true;
        }
    }

    void initCamera() {
        // Having more than one camera is taken to mean a front camera exists. If none opens, the
        // dialog below is shown instead.
        if (Camera.getNumberOfCameras() > 1
                && (camera = openFrontFacingCameraGingerbread()) != null) {

            try {
            camera.cancelAutoFocus();
            } catch (RuntimeException e){}
            try {
                camera.setDisplayOrientation(90);}
            catch (NullPointerException e) {
                camera.setDisplayOrientation(90);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Sorry but you cant use this app")
                    .setMessage("You do not have a front camera")
                    .setPositiveButton("Quit",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).show();

            safeCameraOpen(0);

        }
    }

    void initUI() {
        white = new ImageView(this);
        imgShoot = (ImageButton) findViewById(R.id.imgShoot);
        imgShoot.setOnClickListener(imgShootOnClick);
        frmPreview = (FrameLayout) findViewById(R.id.frmPreview);
        // onPause removes every child of the frame, so each resume adds exactly one fresh preview
        // instead of stacking them.
        preview = new CamPreview(this, camera);
        white.setImageResource(R.drawable.aperture_opening);
        frmPreview.addView(preview);
        frmPreview.bringChildToFront(preview);

    }

    View.OnClickListener imgShootOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            takePicture();

        }
    };

    void takePicture() {
        // camReady blocks a second capture until onPictureTaken has the first.
        if (camReady) {
            camReady = false;
            // No shutter or raw callbacks are passed; only the JPEG callback, this activity's
            // onPictureTaken, is requested.
            camera.takePicture(null, null, this);
        }

    }

    @Override
    public void onBackPressed() {

        // num is 1 to 6, so the values 3 and 4 open HandeBand on about one back press in three,
        // and the rest request an interstitial. Either way, the superclass call then finishes the
        // activity.
        int num = (int) (Math.random() * 6 + 1);
        if (num == 4 || num == 3) {
            Intent hande = new Intent(this, HandeBand.class);
            startActivity(hande);
        } else {

            AppBrain.getAds().showInterstitial(this);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a held key goes to onBackPressed; repeats fall through to
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        // The camera key is consumed even when no shot starts. A shot needs both a free camera and
        // a key released since its last press.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (camReady && camKeyReleased) {
                camKeyReleased = false;
                takePicture();
            }
        } else {
            // The info key finishes the activity but is still passed on to the superclass.
            if (keyCode == KeyEvent.KEYCODE_INFO) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            camKeyReleased = true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // rNumb is 0 to 20. Its 11 even values try the home ad, and both branches drop the
        // preview. The camera is then released for other apps; onResume opens it again.
        int rNumb = (int) (Math.random() * 21);
        if (rNumb % 2 == 0) {
            if (htmlAd != null) {
                // When the ad reports it was shown, the reference is dropped so the next onResume
                // loads a new one.
                boolean showAd = htmlAd.doHome();
                if (showAd) {
                    htmlAd = null;
                }
            }
            frmPreview.removeAllViews();
        } else {
            frmPreview.removeAllViews();

        }
        releaseCameraAndPreview();
    }

    public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight,
                                         Context context) {

        final float densityMultiplier = context.getResources()
                .getDisplayMetrics().density;

        // The target height is scaled by screen density and the width keeps the aspect ratio. With
        // newHeight 100 and density 2.0, h is 200; a 640x480 photo gives w = 200*640/480 = 266.67,
        // truncated to 266.
        int h = (int) (newHeight * densityMultiplier);
        int w = (int) (h * photo.getWidth() / ((double) photo.getHeight()));

        photo = Bitmap.createScaledBitmap(photo, w, h, true);

        return photo;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The flag is cleared first so a new shot can start even if saving below fails and returns
        // early.
        camReady = true;

        pictureFile = Util.getOutputMediaFile(data);
        // A null file means there is nowhere to save, so the capture is dropped after a toast.
        if (pictureFile == null) {

            Toast.makeText(
                    MainActivity.this,
                    "Couldn't create file",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException fnfe) {
            Toast.makeText(this, "File not found exception",
                    Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException ioe) {
            Toast.makeText(this, "IO Exception", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    System.err.println("Unable to write log to file.");
                }
            }
        }

        String photopath = pictureFile.getPath();

        // Rotate and mirror the front camera image, then write it back
        bmp = BitmapFactory.decodeFile(photopath);
        matrix = new Matrix();
        // Rotation is set first and the mirror is applied after it, so the image is turned 270
        // degrees and then flipped left to right. Width and height swap, so 640x480 becomes
        // 480x640.
        matrix.setRotate(270f);
        matrix.postScale(-1, 1);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(pictureFile);
            // The file is overwritten with the turned image at JPEG quality 85, replacing the raw
            // bytes written above.
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, outStream);

            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ioe) {
                    System.err.println("Unable to write log to file.");
                }
            }
        }
        Intent imPrev = new Intent(this, ImgPreview.class);
        // ImgPreview receives both the saved File and the original unrotated capture bytes.
        imPrev.putExtra("FILE", pictureFile);
        imPrev.putExtra("DATA", data);
        // The bitmap is freed before the next screen starts; only the file and the bytes travel
        // on.
        bmp.recycle();
        bmp = null;
        startActivity(imPrev);

    }

    @SuppressLint("NewApi")
    private Camera openFrontFacingCameraGingerbread() {
        // Remember to release existing instances of the camera
        releaseCameraAndPreview();

        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        // Returns the camera from the last front-facing index that opened, or null if no index is
        // front-facing or none of them opened.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);

            // Front camera
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);

                } catch (RuntimeException e) {
                    Log.e("Camera",
                            "Camera failed to open: " + e.getLocalizedMessage());

                }
            }
        }

        return cam;
    }

}
