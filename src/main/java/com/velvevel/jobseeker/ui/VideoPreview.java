/*
 * SurfaceView that shows the live preview of the camera held by the CameraWrapper singleton, sized
 * to the frame of CAMCORDER_PROFILE. The constructor sets the preview size early and registers for
 * surface callbacks; surfaceChanged then stops any running preview and restarts it on the new
 * surface with the display orientation applied. onMeasure keeps the view at the chosen frame's
 * aspect ratio. Every camera access goes back through CameraWrapper.getInstance, which can return
 * null or build a new wrapper when its camera is gone.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velvevel.jobseeker.media.CameraWrapper;

public class VideoPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String mLogTag = "VideoPreview";

    private SurfaceHolder mHolder;
    private int mRotation = 0;

    private int mChosenPreviewWidth;
    private int mChosenPreviewHeight;

    /**
     * Public so callers can use the same profile whose frame dimensions trySetPreviewSize applies.
     */
    public static final int CAMCORDER_PROFILE = CamcorderProfile.QUALITY_LOW;

    public VideoPreview(Context context) {
        super(context);

        CameraWrapper instance = CameraWrapper.getInstance(context);

        // Skipped when no camera is available, leaving both preview dimensions at 0.
        if(instance != null) {
            //Default the preview size before the surface is ready.
            trySetPreviewSize();
        }

        mHolder = getHolder();
        mHolder.addCallback(this);
        // The push-buffers type is deprecated and ignored on newer Android versions but is needed
        // for camera preview on old ones.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        if (mHolder.getSurface() == null) {
            return;
        }
        try
        {
            // The preview is stopped before its settings change; failures, including a null
            // wrapper, are ignored because no preview may be running yet.
            CameraWrapper.getInstance(getContext()).stopPreview();
        } catch(Exception ignore){}

        startPreview(mHolder);
    }

    public void startPreview(SurfaceHolder holder) {
        if (holder == null) {
            return;
        }

        try {
            // The size is applied again because the wrapper may hold a newly opened camera since
            // construction; the sequence stops at the first failure, which is logged.
            trySetPreviewSize();

            CameraWrapper.getInstance(getContext()).getCamera().setPreviewDisplay(holder);

            CameraWrapper.getInstance(getContext()).getCamera().setPreviewCallback(null);

            // mRotation is never reassigned in this class, so the orientation is computed for
            // Surface.ROTATION_0.
            setCameraDisplayOrientation(mRotation);

            CameraWrapper.getInstance(getContext()).getCamera().startPreview();

        } catch (Exception ex) {
            Log.d(mLogTag, "Error starting camera preview: " + ex.getMessage());
        }
    }

    public void stopPreview() {
        if (CameraWrapper.getInstance(getContext()) == null) {
            return;
        }

        Camera camera = CameraWrapper.getInstance(getContext()).getCamera();

        if (camera == null) {
            return;
        }

        try {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera.unlock();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the frame width and height of CAMCORDER_PROFILE for the chosen camera and makes them
     * the preview size; the fields keep those values even if setParameters then fails, and any
     * failure (no wrapper, no camera, no profile, unsupported size) is only logged.
     */
    private void trySetPreviewSize()
    {
        try {
            Camera.Parameters cameraParams = CameraWrapper.getInstance(getContext()).getCamera().getParameters();

            CamcorderProfile chosenProfile = CameraWrapper.getInstance(getContext()).getCamcorderProfile(CAMCORDER_PROFILE);

            mChosenPreviewWidth = chosenProfile.videoFrameWidth;
            mChosenPreviewHeight = chosenProfile.videoFrameHeight;

            cameraParams.setPreviewSize(mChosenPreviewWidth, mChosenPreviewHeight);
            CameraWrapper.getInstance(getContext()).getCamera().setParameters(cameraParams);
        } catch(Exception ex) {
            Log.e("CameraPreview", ex.getMessage());
        }
    }

    public int getmChosenPreviewHeight() {
        return mChosenPreviewHeight;
    }

    public int getmChosenPreviewWidth() {
        return mChosenPreviewWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only fit to the preview's aspect ratio when both dimensions are bounded
        if (widthMode == MeasureSpec.AT_MOST
                && heightMode == MeasureSpec.AT_MOST) {
            // Fetch the available width/height
            final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Height over width of the chosen frame, so a 640x480 frame gives 0.75.
            final double aspectRatio = (double) mChosenPreviewHeight
                    / (double) mChosenPreviewWidth;

            // Fit to Height
            final int scaledWidth = (int) (measuredHeight * aspectRatio);

            // With that frame and bounds of 1000x800, scaledWidth is 600 and fits, giving 600x800;
            // with bounds of 400x800 it is 600, too wide, so the else branch gives 400x533.
            if (scaledWidth <= measuredWidth) {
                setMeasuredDimension(scaledWidth, measuredHeight);
            }
            // Fit to Width
            else {
                final int scaledHeight = (int) (measuredWidth / aspectRatio);
                setMeasuredDimension(measuredWidth, scaledHeight);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets the orientation of what the camera shows on screen for the given surface rotation,
     * compensating for the mirroring of a front facing camera.
     *
     * @param rotation a Surface.ROTATION_* value
     */
    public void setCameraDisplayOrientation(int rotation) {
        if(CameraWrapper.getInstance(getContext()) == null) {
            return;
        }

        Camera theCamera = CameraWrapper.getInstance(getContext()).getCamera();

        Camera.CameraInfo cameraInfo = CameraWrapper.getInstance(getContext()).getCameraInfo();

        if ((theCamera == null) || (cameraInfo == null)) {
            return;
        }

        int degrees = convertSurfaceRotationToDegrees(rotation);
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: orientation 270 at 90 degrees gives (270+90)%360=0, then
            // (360-0)%360=0; the second step reverses the direction to account for the mirrored
            // image.
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back example: orientation 90 at 0 degrees gives (90-0+360)%360=90; adding 360 keeps
            // the result non-negative.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        theCamera.setDisplayOrientation(result);
    }

    /**
     * Converts a Surface.ROTATION_* value to a 0-360 value for use with Camera.setDisplayOrientation().
     * @param surfaceRotation Surface.ROTATION_0 || Surface.ROTATION_90 || Surface.ROTATION_180 || Surface.ROTATION_270
     */
    public static int convertSurfaceRotationToDegrees(int surfaceRotation) {
        switch(surfaceRotation) {
            case Surface.ROTATION_0: {
                return 0;
            }
            case Surface.ROTATION_90: {
                return 90;
            }
            case Surface.ROTATION_180: {
                return 180;
            }
            case Surface.ROTATION_270: {
                return 270;
            }
        }
        // Any other value is treated as no rotation.
        return 0;
    }

}
