package com.velvevel.jobseeker.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;

/**
 * Process-wide holder of one opened camera. getInstance creates it lazily and rebuilds it once its
 * camera has been released or failed to open.
 */
public class CameraWrapper {

    private static CameraWrapper mCameraWrapper = null;

    private Camera.CameraInfo mCameraInfo = null;
    private Camera mCamera = null;
    private int mCameraNumber = -1;

    /**
     * Returns null for a null context, or on API 17+ when the device reports no camera feature.
     * Otherwise it returns the shared instance, creating a new one first when needed.
     */
    public static CameraWrapper getInstance(Context context) {
        if (context == null) {
            return null;
        }

        //Verify the hardware feature is available. Below API 17 the feature can't be queried, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            //Verify that Android had a camera.
            if (Camera.getNumberOfCameras() >= 0) {
                //Verify that our instance is created
                if (mCameraWrapper == null || mCameraWrapper.getCamera() == null) {
                    // Only reached when there is no instance or its camera is null, so no open
                    // camera is dropped here.
                    mCameraWrapper = new CameraWrapper();
                }
                return mCameraWrapper;
            }
        }
        return null;
    }

    private CameraWrapper() {
        // Must run before opening, because getCameraInstance opens whatever index mCameraNumber
        // holds.
        SelectCamera();
        mCamera = getCameraInstance();
    }

    /**
     * Tries to set up the camera for usage
     */
    public Camera getCameraInstance() {
        Camera camera = null;
        try {
            //Open the camera chosen in SelectCamera(), preferring the front facing one.
            camera = Camera.open(mCameraNumber);
        } catch (Exception e) {
            //If we fail to open a camera for whatever reason, we'll simply be returning null
            e.getMessage();
        }
        return camera;
    }

    /**
     * Runs only while mCameraNumber is -1. It picks the last front-facing camera and falls back to
     * index 0. With no cameras it leaves -1 and mCameraInfo stays null.
     */
    private void SelectCamera() {
        if (mCameraNumber != -1) {
            return;
        }

        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            mCameraNumber = 0;
        } else {
            mCameraNumber = -1;
            return;
        }

        // Later matches overwrite earlier ones, so with several front cameras the highest index
        // wins.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraNumber = i;
            }
        }

        if (mCameraNumber >= 0) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraNumber, cameraInfo);
            mCameraInfo = cameraInfo;
        }
    }

    public Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }
    public CamcorderProfile getCamcorderProfile(int quality) {
        // No camera was selected (-1), so there is no profile to look up.
        if (this.mCameraNumber >= 0) {
            return CamcorderProfile.get(this.mCameraNumber, quality);
        }
        return null;
    }
    public void stopPreview() {
        this.mCamera.stopPreview();
    }
    public void lock() {
        this.mCamera.lock();
    }
    public void unlock() {
        this.mCamera.unlock();
    }
    public Camera getCamera() {
        return this.mCamera;
    }
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            // Clearing the field makes the next getInstance call build a fresh wrapper and reopen
            // the camera.
            mCamera = null;
        }
    }
}
