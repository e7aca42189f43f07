/*
 * Ties the preview of one camera, opened and owned by the caller, to the lifecycle of a surface.
 * Every callback works on that same camera. Every failure is caught, then logged or ignored rather
 * than thrown, so a preview that cannot start leaves the view blank instead of closing the screen.
 */
package com.me.frontcam;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live preview of the camera. It starts the preview when its surface is created, restarts it when
 * the surface changes and stops it when the surface is destroyed. The activity releases the camera.
 */
public class CamPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;

    public CamPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Without this registration none of the callbacks below would run and the preview would
        // never start.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display has to be set before startPreview, since the preview has nowhere to draw
            // otherwise.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("Camera", "Camera preview failed to start: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Stopping first lets the display be set again for the new size.
            camera.stopPreview();
        } catch (Exception e) {
            // The preview was not running.
        }
        // Reuses the start path, so a changed surface is bound and previewed exactly as a newly
        // created one is.
        surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            camera.stopPreview();
        } catch (Exception e) {
            Log.e("Camera", "Camera preview failed to stop: " + e.getLocalizedMessage());
        }
    }
}
