/*
 * Confirms and performs deletion of a photo or video through PhotoService or VideoService. The
 * intent's type extra selects the media. onCreate shows a confirmation dialog, and OK starts the
 * delete with a callback that shows a toast, sets the result and finishes. RESULT_DELETED signals
 * success and failure returns RESULT_CANCELED; Cancel, tapping outside or Back finish without
 * setting a result.
 */
package com.velvevel.jobseeker.app.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.jobseeker.PhotoResponse;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobseeker.PhotoService;
import com.velvevel.jobseeker.services.jobseeker.VideoService;
import com.velvevel.jobseeker.ui.dialogs.ConfirmationDialog;
import com.velvevel.jobseeker.ui.dialogs.IConfirmationDialog;

public class DeleteMediaActivity extends Activity {

    public static final String TYPE = "type";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String DELETE_PHOTO_ACTION = "com.velvevel.jobseeker.DELETE_PHOTO_ACTION";
    public static final String DELETE_VIDEO_ACTION = "com.velvevel.jobseeker.DELETE_VIDEO_ACTION";

    /**
     * 201 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell a
     * completed deletion from any other outcome.
     */
    public static final int RESULT_DELETED = 201;

    protected AlertDialog alertDialog;

    public DeleteMediaActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a type extra, no dialog is shown and the activity stays open showing only its
        // content view.
        if ((getIntent() == null) || (getIntent().getStringExtra(TYPE) == null)) {
            return;
        }

        String type = getIntent().getStringExtra(TYPE);
        // Computed before the switch so the listeners below can capture it. Only TYPE_PHOTO and
        // TYPE_VIDEO reach those listeners, so false here always means photo.
        final boolean video = type.equals(TYPE_VIDEO);
        // Only TYPE_PHOTO and TYPE_VIDEO are handled. Any other type shows nothing and leaves the activity open.
        switch (type) {
            case TYPE_PHOTO:
            case TYPE_VIDEO:
                alertDialog = ConfirmationDialog.getDialog(this, getString(R.string.are_you_sure), getString(video ? R.string.are_you_sure_delete_video : R.string.are_you_sure_delete_photo), getString(R.string.ok), getString(R.string.cancel), new IConfirmationDialog() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog, int which) {
                        // Both outcomes dismiss the dialog and finish, so the screen closes
                        // whatever the service reports; the result code is the caller's only
                        // signal of success.
                        ICallback<PhotoResponse> deleted = new ICallback<PhotoResponse>() {
                            @Override
                            public void success(PhotoResponse photoResponse) {
                                Toast.makeText(DeleteMediaActivity.this, video ? R.string.video_deleted : R.string.photo_deleted, Toast.LENGTH_LONG).show();
                                // The result is set before finish so it reaches the caller's
                                // onActivityResult.
                                setResult(RESULT_DELETED);
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void failure(Exception ex) {
                                Toast.makeText(DeleteMediaActivity.this, video ? R.string.video_could_not_be_deleted : R.string.photo_could_not_be_deleted, Toast.LENGTH_LONG).show();
                                setResult(RESULT_CANCELED);
                                dialog.dismiss();
                                finish();
                            }
                        };
                        if (video) VideoService.deleteVideo(DeleteMediaActivity.this, deleted);
                        else PhotoService.deletePhoto(DeleteMediaActivity.this, deleted);
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                });
                // Tapping outside or pressing Back cancels the dialog, and this listener turns
                // that into finishing the activity with no result set, which the caller sees as
                // RESULT_CANCELED.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_action_sheet;
    }

}
