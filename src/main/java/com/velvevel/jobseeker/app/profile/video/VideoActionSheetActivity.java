/*
 * Shows a chooser that offers to pick a video through the content picker or record one, plus
 * delete and watch entries when the profile already has a video URL. The choice comes back in
 * onActivityResult, which branches only on the result code: cancel finishes, a picked or recorded
 * video is uploaded through VideoService, and a deletion is reported straight back. The
 * ProfileBundleModel read from the launching intent is kept across recreation through the saved
 * state. It is returned to the caller with ACTION_UPDATE and a null model. A non-cancelable
 * progress dialog covers the upload and is dismissed on success or in onPause.
 */
package com.velvevel.jobseeker.app.profile.video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.DeleteMediaActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.VideoService;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class VideoActionSheetActivity extends AppCompatActivity {
    /**
     * The same key names the launching intent's extra, the saved-state entry and the extra on the
     * returned result.
     */
    protected static String MODEL = "model";
    /**
     * Set from the intent in onCreate or from saved state, and read without a null check in every
     * non-cancel branch of onActivityResult.
     */
    protected ProfileBundleModel profileBundleModel;
    protected AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_action_sheet);
        // The chooser is launched only on first creation; after recreation its result still
        // arrives in onActivityResult, so launching again would open a second chooser.
        if(savedInstanceState == null) {
            ArrayList<Intent> intents = new ArrayList<>();

            if (getIntent() != null) {
                profileBundleModel = (ProfileBundleModel) getIntent().getSerializableExtra(MODEL);

                // Delete and watch are offered only when an existing video has a non-empty URL;
                // the cast assumes the model is a VideoDetailModel.
                if (profileBundleModel != null && profileBundleModel.getModel() != null && !StringUtilities.isNullOrEmpty(((VideoDetailModel) profileBundleModel.getModel()).getUrl())) {
                    Intent deleteIntent = new Intent("com.velvevel.jobseeker.DELETE_VIDEO_ACTION");
                    deleteIntent.putExtra("type", "video");
                    intents.add(deleteIntent);
                    Intent watchVideoIntent = new Intent(this, VideoWatchActivity.class);
                    watchVideoIntent.putExtra("videoUrl", ((VideoDetailModel) profileBundleModel.getModel()).getUrl());
                    intents.add(watchVideoIntent);
                }
            }

            // Recording is always offered, after the optional delete and watch entries.
            Intent record = new Intent(this, VideoRecordActivity.class);
            intents.add(record);

            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent pickVideo = Intent.createChooser(getContent, getString(R.string.cap_words_video_options));
            // EXTRA_INITIAL_INTENTS places these app intents at the front of the chooser, ahead of
            // the content-picker targets.
            pickVideo.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            // The request code is never checked; onActivityResult branches on the result code
            // alone.
            startActivityForResult(pickVideo, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new id per result, passed to the module-complete event.
        String eventId = UUID.randomUUID().toString();

        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (resultCode == VideoRecordActivity.RESULT_ADDED || resultCode == RESULT_OK) {
            // The completion event fires before the upload starts, so it is sent even if the
            // upload later fails.
            EventService.fireProfileModuleCompleteEvent(this, profileBundleModel.getProfileShareId(), profileBundleModel.getPostingId(), profileBundleModel.getModuleType(), profileBundleModel.getPosition(), profileBundleModel.getParentSessionEventId(), eventId);
            // A recording comes as a file path; a video picked through the content picker (RESULT_OK)
            // as a content URI, copied to a file first.
            String videoFileName = resultCode == RESULT_OK ? copyPickedVideo(data.getData()) : data.getStringExtra("LastVideoFile");
            showDialog(getString(R.string.uploading_video));

            // On success the caller gets RESULT_OK with the model cleared, the same reply as a
            // deletion.
            VideoService.saveVideo(this, videoFileName, new ICallback<Void>() {
                @Override
                public void success(Void aVoid) {
                    hideDialog();
                    Toast.makeText(VideoActionSheetActivity.this, R.string.video_saved, Toast.LENGTH_LONG).show();
                    profileBundleModel.setAction(ProfileBundleModel.ACTION_UPDATE);
                    profileBundleModel.setModel(null);
                    Intent intent = new Intent();
                    intent.putExtra(MODEL, profileBundleModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void failure(Exception exception) {
                    finish();

                    if (exception instanceof NetworkException) {
                        Toast.makeText(VideoActionSheetActivity.this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                    } else if (exception != null) {
                        if (!(exception instanceof ValidationException)) {
                            Toast.makeText(VideoActionSheetActivity.this, R.string.video_could_not_be_saved, Toast.LENGTH_LONG).show();
                        }
                    } else if (!NetworkUtilities.isNetworkActive(VideoActionSheetActivity.this)) {
                        Toast.makeText(VideoActionSheetActivity.this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (resultCode == DeleteMediaActivity.RESULT_DELETED) {
            EventService.fireProfileModuleCompleteEvent(this, profileBundleModel.getProfileShareId(), profileBundleModel.getPostingId(), profileBundleModel.getModuleType(), profileBundleModel.getPosition(), profileBundleModel.getParentSessionEventId(), eventId);
            profileBundleModel.setAction(ProfileBundleModel.ACTION_UPDATE);
            profileBundleModel.setModel(null);
            Intent intent = new Intent();
            intent.putExtra(MODEL, profileBundleModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the model so a result delivered after recreation can still use it.
        outState.putSerializable(MODEL, profileBundleModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState != null) {
            Serializable value = savedInstanceState.getSerializable(MODEL);

            // Only a stored value replaces the field; otherwise what onCreate read from the intent
            // stays.
            if(value != null) {
                profileBundleModel = ((ProfileBundleModel) value);
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the progress dialog from outliving the visible activity.
        hideDialog();
        super.onPause();
    }

    /**
     * The upload reads a file. A copy that fails leaves no file, so the upload reports the failure.
     */
    private String copyPickedVideo(Uri uri) {
        // The fixed name in the cache directory means each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "PickedVideo");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams,
            // even on failure.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
        }
        return file.getPath();
    }

    private void hideDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void showDialog(String message) {
        // No dialog is shown once the activity is finishing, which leaves the field unchanged.
        if (!isFinishing()) {
            // ProgressDialog extends AlertDialog, so the field can hold it; each call replaces the
            // reference hideDialog dismisses.
            alertDialog = new ProgressDialog(this);

            alertDialog.setCancelable(false);
            alertDialog.setTitle(null);
            alertDialog.setMessage(message);
            alertDialog.show();
        }
    }
}
