/*
 * Offers a chooser in onCreate whose main entry picks an image, with taking a photo and, where a
 * photo exists, deleting it as extra entries. onActivityResult then takes one of three paths: a
 * deletion finishes as changed at once, a returned picture is read by readPhoto and uploaded
 * through PhotoService, whose callback closes the activity, and anything else just closes it. The
 * bundle model read from the intent is kept across recreation and rewritten by finishChanged. A
 * progress dialog covers the upload and is dismissed on success, failure or pause.
 */
package com.velvevel.jobseeker.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.DeleteMediaActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.PhotoResponse;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobseeker.PhotoService;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Photo options for the profile picture: take one, pick one, or delete the current one. A new
 * picture is uploaded through PhotoService. On a change the activity finishes with RESULT_OK and,
 * when it was started with the module's bundle under "model", that bundle with action 2 and no
 * model, so the profile reloads the image module. Cancelling or a failed upload gives
 * RESULT_CANCELED.
 */
public class PhotoActivity extends AppCompatActivity {
    /**
     * One key for the intent extra, the result extra and the saved state.
     */
    private static final String MODEL = "model";
    /**
     * Request code of the chooser; results with any other code are ignored.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * Longest side of an uploaded picture, in pixels.
     */
    private static final int MAX_SIZE = 1024;

    private ProfileBundleModel profileBundleModel;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_action_sheet);

        // After recreation the chooser is not started again; its result is delivered to this new
        // instance.
        if (savedInstanceState != null) {
            profileBundleModel = (ProfileBundleModel) savedInstanceState.getSerializable(MODEL);
            return;
        }
        profileBundleModel = (ProfileBundleModel) getIntent().getSerializableExtra(MODEL);

        ArrayList<Intent> intents = new ArrayList<>();
        // Delete is offered only when there is a photo to delete.
        if (!StringUtilities.isNullOrEmpty(currentImageUrl())) {
            Intent deleteIntent = new Intent(DeleteMediaActivity.DELETE_PHOTO_ACTION);
            deleteIntent.setPackage(getPackageName());
            deleteIntent.putExtra(DeleteMediaActivity.TYPE, DeleteMediaActivity.TYPE_PHOTO);
            intents.add(deleteIntent);
        }
        // Without an output location the camera hands back a small picture in the result's extras,
        // which readPhoto reads.
        intents.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(getContent, getString(R.string.photo_options));
        // The delete and camera intents appear beside the picker's targets in one list.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        startActivityForResult(chooser, REQUEST_PHOTO);
    }

    /**
     * The photo the profile module shows, or else the cached job seeker's.
     */
    private String currentImageUrl() {
        if (profileBundleModel != null && profileBundleModel.getModel() instanceof PhotoResponse) {
            return ((PhotoResponse) profileBundleModel.getModel()).getImageUrl();
        }
        // Used when there is no model or its model is not a photo response; null when nothing is
        // cached.
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(this);
        return jobSeeker != null ? jobSeeker.getImageUrl() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO) {
            return;
        }

        // DeleteMediaActivity's own result code, checked before RESULT_OK.
        if (resultCode == DeleteMediaActivity.RESULT_DELETED) {
            finishChanged();
        } else if (resultCode == RESULT_OK && data != null) {
            Bitmap photo = readPhoto(data);
            // Neither a bitmap extra nor a readable URI: the user is told and the activity closes
            // as cancelled.
            if (photo == null) {
                Toast.makeText(this, R.string.photo_could_not_be_saved, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            showDialog(getString(R.string.uploading_photo));
            // Each callback dismisses the dialog and closes the activity; only success reports a
            // change.
            PhotoService.savePhoto(this, photo, new ICallback<PhotoResponse>() {
                @Override
                public void success(PhotoResponse photoResponse) {
                    hideDialog();
                    Toast.makeText(PhotoActivity.this, R.string.photo_saved, Toast.LENGTH_LONG).show();
                    finishChanged();
                }

                @Override
                public void failure(Exception exception) {
                    hideDialog();
                    Toast.makeText(PhotoActivity.this, exception instanceof NetworkException
                            ? R.string.lost_internet_message : R.string.photo_could_not_be_saved, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The camera hands back a small bitmap under "data"; a picked picture comes as a content URI,
     * read scaled down to MAX_SIZE.
     */
    private Bitmap readPhoto(Intent data) {
        // The camera's bitmap extra is checked before the URI.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixels are held in memory.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // For a 4000x3000 image: 4000/1 and 4000/2 exceed 1024, 4000/4 is 1000, so the sample
            // size is 4 and the result is about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened a second time because the first pass consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure while opening or decoding is reported as a picture that could not be
            // read.
            return null;
        }
    }

    private void finishChanged() {
        Intent intent = new Intent();
        if (profileBundleModel != null) {
            // Without a model the image fragment fetches the job seeker's photo again.
            profileBundleModel.setAction(ProfileBundleModel.ACTION_UPDATE);
            // The model is cleared along with the action change, and the bundle is sent back under
            // the same key it came in on.
            profileBundleModel.setModel(null);
            intent.putExtra(MODEL, profileBundleModel);
        }
        // Without a bundle the result still carries RESULT_OK, with an empty intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the model for a recreated instance, which onCreate reads before returning early.
        outState.putSerializable(MODEL, profileBundleModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // The upload continues after a pause; only its dialog goes, and the callback still closes
        // the activity.
        hideDialog();
        super.onPause();
    }

    private void hideDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void showDialog(String message) {
        // No dialog is shown once the activity is closing.
        if (!isFinishing()) {
            alertDialog = new ProgressDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.show();
        }
    }
}
