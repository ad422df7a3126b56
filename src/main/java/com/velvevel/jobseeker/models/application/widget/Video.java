/*
 * Builds the on-screen widget for a video-answer question and launches the screens that play or
 * record that answer. buildView inflates the layout and stores the activity, application and
 * question in fields, so buildView must run before videoOnClickListener fires, because the
 * listener reads those fields. When the question has an answer, the widget shows a preview,
 * preferring the answer's local file path over the string answer. In editable mode, a tap on the
 * image or the button opens VideoActivity for a result under RequestCode.VIDEO_CAPTURE. validate
 * reports every video answer as valid.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.VideoActivity;
import com.velvevel.jobseeker.activities.VideoViewActivity;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.Button;

import java.util.HashMap;

public class Video {
    private Activity activity;
    private Question question;
    private Application application;

    /**
     * Returns the inflated layout; the fields set here are what videoOnClickListener later reads,
     * so each new call changes which question a later tap records for.
     */
    public LinearLayout buildView(Activity activity, Application application, Question question, boolean isEditable) {
        this.activity = activity;
        this.question = question;
        this.application = application;

        LinearLayout view = (LinearLayout) (LayoutInflater.from(activity)).inflate(R.layout.application_video, null, true);

        if (view != null) {
            TextView txtVideoTitle = (TextView) view.findViewById(R.id.txtVideoTitle);
            Button btnVideoEdit = (Button) view.findViewById(R.id.btnVideoEdit);
            ImageView ivVideo = (ImageView) view.findViewById(R.id.ivVideo);
            FrameLayout layVideoContainer = (FrameLayout) view.findViewById(R.id.layVideoContainer);

            txtVideoTitle.setText(question.getText());

            // The answer counts as missing only when both the string answer and the answer's local
            // video path are null or empty, so either one alone is enough to take the preview
            // branch.
            if (StringUtilities.isNullOrEmpty(question.getStringAnswer())
                    && (question.getAnswer() == null || StringUtilities
                            .isNullOrEmpty(question.getAnswer().getLocalVideoPath()))) {

                // No video has been taken yet
                if (isEditable) {
                    ivVideo.setVisibility(View.VISIBLE);
                }

                // With no video yet, the button asks the user to create one; ivVideo is shown only
                // in editable mode so it can act as a second capture target.
                btnVideoEdit.setText(R.string.create_video_text);

            } else {
                // Display a thumbnail of the video if possible
                String videoPathLocal = null;

                // The widget can display either the local path or the server path -- if a local path is available, use that.
                if (question.getAnswer() != null && !StringUtilities.isNullOrEmpty(question.getAnswer().getLocalVideoPath())) {
                    // A local file path wins over the string answer, so a video just recorded on
                    // the device previews before any copy from the server would.
                    videoPathLocal = question.getAnswer().getLocalVideoPath();
                } else if (!StringUtilities.isNullOrEmpty(question.getStringAnswer())) {
                    videoPathLocal = question.getStringAnswer();
                }
                // Copied into a final local so the anonymous listeners below can capture it.
                final String videoPath = videoPathLocal;

                // TextureView is only available from API 14 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    TextureView tvVideo = new TextureView(activity);
                    // The size is in raw pixels (600 wide by 450 high), not density-independent
                    // units, centered horizontally in the container.
                    tvVideo.setLayoutParams(new FrameLayout.LayoutParams(600, 450, android.view.Gravity.CENTER_HORIZONTAL));
                    tvVideo.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        private Surface s;
                        private MediaPlayer mediaPlayer;

                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            try {
                                s = new Surface(surface);
                                // A new player is created for each available surface texture and
                                // kept in this listener so onSurfaceTextureDestroyed can release
                                // it.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(activity, Uri.parse(videoPath));
                                mediaPlayer.setSurface(s);
                                mediaPlayer.prepare();
                                // Preparing and seeking to 100 ms without calling start shows a
                                // single early frame as a still thumbnail rather than playing the
                                // clip.
                                mediaPlayer.seekTo(100);
                            } catch (Exception ex) {
                                // Any failure to open or prepare the source is only logged, which
                                // leaves the TextureView without a frame.
                                Log.e("JobSeeker", ex.getMessage());
                            }
                        }

                        // Releasing the player before the surface stops it rendering into a
                        // surface that is already gone; returning true tells TextureView to
                        // release the SurfaceTexture itself.
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            if (s != null) {
                                s.release();
                                s = null;
                            }
                            return true;
                        }

                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    });
                    // Tapping the preview opens full playback of the same path that the thumbnail
                    // was built from.
                    tvVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, VideoViewActivity.class);
                            intent.putExtra("VideoUrl", videoPath);
                            activity.startActivity(intent);
                        }
                    });
                    if (tvVideo.isAvailable()) {
                        // The availability callback fires only when a texture is created, so if
                        // one already exists the listener is invoked by hand to load the
                        // thumbnail.
                        tvVideo.getSurfaceTextureListener().onSurfaceTextureAvailable(tvVideo.getSurfaceTexture(), tvVideo.getWidth(), tvVideo.getHeight());
                    }
                    layVideoContainer.addView(tvVideo);

                    ImageView ivPlay = (ImageView)view.findViewById(R.id.ivPlay);
                    if (ivPlay != null) {
                        // Removing and re-adding the play icon makes it the last child of the
                        // FrameLayout, so it is drawn on top of the newly added TextureView.
                        layVideoContainer.removeView(ivPlay);
                        layVideoContainer.addView(ivPlay);
                    }

                    layVideoContainer.setVisibility(View.VISIBLE);
                }
                else {
                    // On releases below API 14 no frame is rendered; the static image stands in
                    // and opens playback when tapped.
                    ivVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, VideoViewActivity.class);
                            intent.putExtra("VideoUrl", videoPath);
                            activity.startActivity(intent);
                        }
                    });
                    ivVideo.setVisibility(View.VISIBLE);
                }
            }

            if(isEditable) {
                // In editable mode this replaces any playback listener set on ivVideo above, so
                // tapping the image starts a new recording instead of playing the old one.
                ivVideo.setOnClickListener(videoOnClickListener);
                btnVideoEdit.setOnClickListener(videoOnClickListener);
            } else {
                // Read-only views hide the button entirely and leave any preview tap opening
                // playback.
                btnVideoEdit.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Sends the company, question text and job title to VideoActivity in a HashMap under the
     * "InterviewData" extra; without an application, company and title stay empty strings, while
     * the question field must already be set by buildView.
     */
    public View.OnClickListener videoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String companyName = "";
            String jobTitle = "";

            if(application != null) {
                companyName = application.getCompany();
                jobTitle = application.getJobTitle();
            }

            Intent videoIntent = new Intent(activity, VideoActivity.class);
            HashMap<Object, Object> hash = new HashMap<>();
            hash.put("company", companyName);
            hash.put("question", question.getText());
            hash.put("title", jobTitle);
            videoIntent.putExtra("InterviewData", hash);
            // Started for a result so the calling activity can receive the recorded video under
            // RequestCode.VIDEO_CAPTURE.
            activity.startActivityForResult(videoIntent, RequestCode.VIDEO_CAPTURE);
        }
    };

    /**
     * Always returns a result marked valid, so a missing video never blocks submission.
     */
    public static ValidationResult validate() {
        ValidationResult validationResult = new ValidationResult();

        // Video answers are always valid
        validationResult.setValid(true);

        return validationResult;
    }
}
