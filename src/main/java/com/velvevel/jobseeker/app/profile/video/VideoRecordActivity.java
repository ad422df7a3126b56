/*
 * Records one camera clip of up to 30 seconds after a 3-second on-screen warning, lets the user
 * play it back, and either returns its file path to the caller or deletes it for another take.
 * Control runs from redo (permission check and fresh preview) to prepareForRecording (warning
 * timer), then startRecording, which has prepareVideoRecorder configure a MediaRecorder on the
 * camera held by the shared CameraWrapper singleton. stopRecording then leads to review, and Send
 * finishes with RESULT_ADDED. The flags isRecording, reviewing and uploading decide what onPause
 * tears down and whether onResume goes back to redo or review. The camera is unlocked before the
 * recorder takes it and relocked after each recorder reset.
 */
package com.velvevel.jobseeker.app.profile.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.media.CameraWrapper;
import com.velvevel.jobseeker.ui.TickMarksCountdown;
import com.velvevel.jobseeker.ui.VideoPreview;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * Activity for recording and reviewing video interviews.
 */
public class VideoRecordActivity extends Activity {
    // logging
    private static final String mLogTag = "VideoActivity";

    // keys for data
    public static final String INTERVIEW_DATA_KEY = "InterviewData";
    /**
     * Extra key under which Send returns the recorded file's path in the result intent.
     */
    public static final String LAST_VIDEO_FILE_KEY = "LastVideoFile";
    private static final String QUESTION_TEXT_KEY = "question";

    // state keys
    private static final String PERMISSIONS_REQUESTED_KEY = "permissionsRequested";

    // request codes
    private static final int PERMISSIONS_REQUEST_CODE = 0;

    // result codes
    public static final int RESULT_ADDED = 200;

    // video length
    private static final int WARNING_SECONDS = 3;
    /**
     * Length of the recording timer; when it runs out, stopRecording is called, so a clip lasts at
     * most this many seconds. It also sets the starting tick count of the countdown view.
     */
    private static final int VIDEO_SECONDS = 30;

    //write to device video function values
    private static final String mVideoFileName = "JobseekerInterview";
    /**
     * Path the recorder is writing to, set in prepareVideoRecorder; it is copied into
     * lastRecordedVideoPath only when recording stops or is cut off in onPause.
     */
    private String mOutputPath;
    /**
     * File that review plays, Send returns and redo deletes; null means there is nothing to
     * review, and review then falls back to redo.
     */
    private String lastRecordedVideoPath;

    private Map<Object, Object> interviewData;
    /**
     * Held as a field so onPause can dismiss the recording-failed dialog.
     */
    protected AlertDialog alertDialog;

    // permissions
    private boolean mRequestedPermissions;

    // UI vars
    private View interviewPrompt;
    private View dot;
    private View countdownCircle;
    private TextView countdownText;
    private TickMarksCountdown countdown;
    private View videoFrame;
    private VideoView videoView;
    private View previewFrame;
    private View recordingButtons;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private Button redoButton;
    private Button sendButton;
    private Button startRecordingButton;
    private ImageButton stopRecordingButton;
    private TextView captureQuestionText;
    private TextView reviewQuestionText;
    private VideoPreview mPreview;
    private TextView recordingWarning;

    //recording values
    private boolean isRecording = false;
    /**
     * Drives the 3-second warning before recording; recordingTimer enforces the 30-second limit
     * and blinks the dot.
     */
    private CountDownTimer warningTimer;
    private CountDownTimer recordingTimer;
    /**
     * Wall-clock time at which recording began, read by stopRecording to enforce its one-second
     * minimum.
     */
    private long VideoStartTimeMillis = 0;
    private MediaRecorder mMediaRecorder;

    // session variables
    private boolean reviewing;
    /**
     * Set by Send so repeated taps after the first are ignored while the activity finishes.
     */
    private boolean uploading;

    @Override
    protected int getContentView() {
        return R.layout.activity_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the flag so that after recreation redo shows the snackbar instead of asking for
        // permissions a second time automatically.
        if (savedInstanceState != null) {
            mRequestedPermissions = savedInstanceState.getBoolean(PERMISSIONS_REQUESTED_KEY);
        }

        previewFrame = findViewById(R.id.preview_frame);
        countdown = (TickMarksCountdown) findViewById(R.id.ticks_countdown);
        dot = findViewById(R.id.recording_dot);
        countdownCircle = findViewById(R.id.recording_countdown_bg);
        countdownText = (TextView) findViewById(R.id.recording_countdown_text);
        recordingWarning = (TextView) findViewById(R.id.recording_warning);
        recordingButtons = findViewById(R.id.recording_buttons);
        startRecordingButton = (Button) findViewById(R.id.button_start_recording);
        stopRecordingButton = (ImageButton) findViewById(R.id.button_stop_recording);

        reviewQuestionText = (TextView) findViewById(R.id.video_review_question_text);
        captureQuestionText = (TextView) findViewById(R.id.video_capture_question_text);
        interviewPrompt = findViewById(R.id.interview_prompt);
        interviewPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt dismisses it the same way the start of recording does.
                interviewPrompt.setVisibility(View.INVISIBLE);
                captureQuestionText.setBackgroundResource(R.drawable.camera_question_gradient);
            }
        });

        playButton = (ImageButton) findViewById(R.id.play_button);
        pauseButton = (ImageButton) findViewById(R.id.pause_button);
        redoButton = (Button) findViewById(R.id.button_redo);
        sendButton = (Button) findViewById(R.id.button_send);
        videoView = ((VideoView) findViewById(R.id.video_review));
        videoFrame = findViewById(R.id.video_frame);

        // event listeners
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                // Rewinds to the first millisecond after playback ends so the next Play starts
                // from the beginning.
                videoView.seekTo(1);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoView.isPlaying()) {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoView.start();
                }
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    videoView.pause();
                }
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second tap before finish takes effect.
                if (uploading) return;

                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }

                // Locks the review controls so nothing else can be triggered while the activity
                // closes.
                playButton.setEnabled(false);
                redoButton.setEnabled(false);
                sendButton.setText(getString(R.string.sending) + "...");
                sendButton.setEnabled(false);
                reviewing = false;
                uploading = true;

                Intent intent = new Intent();
                intent.putExtra(LAST_VIDEO_FILE_KEY, lastRecordedVideoPath);
                // The caller receives RESULT_ADDED with the path under LAST_VIDEO_FILE_KEY; the
                // file itself is left on disk.
                setResult(RESULT_ADDED, intent);
                VideoRecordActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After any pause the camera has been released, so this rebuilds either the capture screen
        // or the playback screen.
        if (!reviewing) {
            this.redo();
        } else {
            review();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // A recording in progress is cut off: its path is kept as lastRecordedVideoPath and the
        // recorder is stopped. Because reviewing is still false, onResume then runs redo, which
        // deletes that file.
        if (isRecording) {
            if (recordingTimer != null) {
                recordingTimer.cancel();
            }

            countdown.setVisibility(View.INVISIBLE);
            dot.setVisibility(View.INVISIBLE);
            stopRecordingButton.setEnabled(false);

            lastRecordedVideoPath = mOutputPath;
            killRecording();
        } else {
            // Cancelling the warning timer stops its onFinish from starting a recording while the
            // activity is paused.
            if (warningTimer != null) {
                warningTimer.cancel();
            }
        }

        if (reviewing) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }

            videoView.setVisibility(View.GONE);
        }

        // The preview is stopped before releasing the camera, so the camera is not held while the
        // activity is in the background.
        if (mPreview != null) {
            mPreview.setVisibility(View.GONE);
            mPreview.stopPreview();
        }

        CameraWrapper.getInstance(this).releaseCamera();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PERMISSIONS_REQUESTED_KEY, mRequestedPermissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The recorder is only released here and before a new one is built in
        // prepareVideoRecorder; resetMediaRecorder only resets it.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Whatever the user answered, redo checks the permissions again; if they are still
        // missing, mRequestedPermissions is already true, so the snackbar is shown.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                this.redo();
                break;
        }
    }

    /**
     * Swaps in a new VideoPreview each time, removing the previous one from the frame, and rebinds
     * the start and stop buttons to this flow.
     */
    private void resetUi() {
        FrameLayout framePreview = (FrameLayout) findViewById(R.id.video_preview);
        if (mPreview != null) {
            framePreview.removeView(mPreview);
        }
        mPreview = new VideoPreview(this);
        framePreview.addView(mPreview);

        if (mPreview != null) {
            if (startRecordingButton != null) {
                startRecordingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prepareForRecording();
                    }
                });
            }

            if (stopRecordingButton != null) {
                stopRecordingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopRecording();
                    }
                });
            }
        } else {
            startRecordingButton.setEnabled(false);
        }
    }

    /**
     * Used only from onPause and only while recording. stop() can throw, for example when almost
     * nothing was captured; the error is logged and the recorder is still reset, which relocks the
     * camera.
     */
    private void killRecording() {
        if (isRecording && mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                Log.d(mLogTag, e.getMessage() == null ? "killRecording failed!" : e.getMessage());
            }

            resetMediaRecorder();

            isRecording = false;
            Log.d(mLogTag, "killRecording finished");
        }
    }

    private void prepareForRecording() {
        // Stops a second tap from starting another countdown while recording.
        if (isRecording) return;

        startRecordingButton.setVisibility(View.GONE);
        startRecordingButton.setEnabled(false);
        stopRecordingButton.setVisibility(View.VISIBLE);
        stopRecordingButton.setEnabled(true);
        interviewPrompt.setVisibility(View.INVISIBLE);
        captureQuestionText.setBackgroundResource(R.drawable.camera_question_gradient);

        recordingWarning.setVisibility(View.VISIBLE);
        countdownCircle.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(String.format("%d", WARNING_SECONDS));

        // Ticks every 100 ms and shows remaining seconds plus one, so the display reads 3, 2, 1
        // and never 0: 2950 ms shows 3, 1999 ms shows 2, 450 ms shows 1.
        this.warningTimer = new CountDownTimer((WARNING_SECONDS * 1000), 100) {
            public void onTick(long millisUntilFinished) {
                String text = String.format("%d", ((int) millisUntilFinished / 1000) + 1);
                // The text is rewritten only when the shown number changes, not on every 100 ms
                // tick.
                if (!text.equals(countdownText.getText().toString())) {
                    countdownText.setText(text);
                }
            }

            public void onFinish() {
                recordingWarning.setVisibility(View.INVISIBLE);
                countdownText.setVisibility(View.INVISIBLE);
                countdownCircle.setVisibility(View.INVISIBLE);

                // Recording begins only after the warning has run its full length.
                startRecording();
            }
        };
        warningTimer.start();
    }

    private void startRecording() {
        // Cancelling here covers calls that do not come from the warning timer's onFinish.
        if (warningTimer != null) {
            warningTimer.cancel();
        }

        if (isRecording) return;

        if (prepareVideoRecorder()) {
            mMediaRecorder.start();
            isRecording = true;
        } else {
            // prepareVideoRecorder's outer catch returns false without resetting, so the reset
            // here returns the recorder to idle and relocks the camera in every failure case.
            resetMediaRecorder();
        }

        if (isRecording) {
            startRecordingButton.setVisibility(View.GONE);
            interviewPrompt.setVisibility(View.INVISIBLE);
            stopRecordingButton.setVisibility(View.VISIBLE);
            stopRecordingButton.setEnabled(true);

            countdown.setTicksRemaining(VIDEO_SECONDS);
            countdown.setVisibility(View.VISIBLE);

            // Ticks every 100 ms. Ticks remaining are seconds left plus one: 29999 ms gives 30,
            // 500 ms gives 1.
            recordingTimer = new CountDownTimer((VIDEO_SECONDS * 1000), 100) {
                public void onTick(long millisUntilFinished) {
                    int ticksRemaining = (int) (millisUntilFinished / 1000) + 1;
                    if (ticksRemaining != countdown.getTicksRemaining()) {
                        countdown.setTicksRemaining(ticksRemaining);
                    }

                    // The dot shows in the first half of each remaining second and hides in the
                    // second half: 29700 ms has remainder 700 and shows, 29300 ms has remainder
                    // 300 and hides. This gives a blink of about once per second.
                    if ((int) millisUntilFinished % 1000 >= 500) {
                        dot.setVisibility(View.VISIBLE);
                    } else {
                        dot.setVisibility(View.INVISIBLE);
                    }
                }

                public void onFinish() {
                    stopRecording();
                }
            };
            recordingTimer.start();

            // Taken after recorder.start() and the timer start, so stopRecording measures from the
            // moment recording was actually running.
            VideoStartTimeMillis = System.currentTimeMillis();
        } else {
            // Start failed: the dialog's OK button restores the start button and calls redo, which
            // rebuilds the preview.
            alertDialog = new AlertDialog.Builder(VideoRecordActivity.this).create();
            alertDialog.setTitle(this.getString(R.string.recording_failed));
            alertDialog.setMessage(this.getString(R.string.we_werent_able_to_start_recording));
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startRecordingButton.setVisibility(View.VISIBLE);
                            startRecordingButton.setEnabled(true);
                            stopRecordingButton.setVisibility(View.GONE);
                            redo();
                        }
                    });
            // The dialog is skipped once the activity is finishing.
            if (!isFinishing()) {
                alertDialog.show();
            }
        }
    }

    private void stopRecording() {
        // Both the stop button and the recording timer's onFinish lead here, and only the first
        // call while recording does anything.
        if (!isRecording) return;

        if (recordingTimer != null) {
            recordingTimer.cancel();
        }

        countdown.setVisibility(View.INVISIBLE);
        dot.setVisibility(View.INVISIBLE);

        stopRecordingButton.setVisibility(View.GONE);
        stopRecordingButton.setEnabled(false);
        startRecordingButton.setVisibility(View.VISIBLE);
        startRecordingButton.setEnabled(true);

        // very short recordings can make stop() fail, so give the recorder at least a second
        long mTimeSinceStart = System.currentTimeMillis() - VideoStartTimeMillis;
        if (mTimeSinceStart < 1000) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }

        try {
            // On success the file becomes lastRecordedVideoPath, the camera is relocked and review
            // shows it. If stop() or any later step throws, the user sees a toast, the recorder is
            // reset and redo runs; lastRecordedVideoPath is not updated first, so redo deletes
            // only the previous take.
            mMediaRecorder.stop();
            resetMediaRecorder();
            lastRecordedVideoPath = mOutputPath;

            if (mPreview != null) {
                mPreview.startPreview(mPreview.getHolder());
            }

            CameraWrapper.getInstance(this).lock();

            isRecording = false;

            review();
        } catch (Exception e) {
            toast(getString(R.string.unknown_error));
            resetMediaRecorder();
            isRecording = false;
            redo();
        }
    }

    /**
     * Switches from the camera preview to the player for lastRecordedVideoPath and puts the video
     * at its first millisecond, with Play shown.
     */
    private void review() {
        if (lastRecordedVideoPath == null) {
            toast(getString(R.string.no_video_recorded));
            redo();
            return;
        }

        reviewing = true;

        videoView.setVideoPath(lastRecordedVideoPath);
        videoView.seekTo(1);
        previewFrame.setVisibility(View.GONE);
        mPreview.stopPreview();
        mPreview.setVisibility(View.GONE);
        videoFrame.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    /**
     * Returns to capture mode. Missing camera or microphone permission triggers a system request
     * the first time and the snackbar after that, and the start button stays disabled until a
     * later redo succeeds. Otherwise it rebuilds the preview, deletes the last recorded file and
     * shows the start button.
     */
    private void redo() {
        reviewing = false;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // mRequestedPermissions survives recreation through the saved state, so the system
            // dialog is requested automatically at most once per task; the snackbar action can
            // request again.
            if (!mRequestedPermissions) {
                mRequestedPermissions = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_CODE);
            } else {
                Snackbar snackbar = Snackbar.make(previewFrame, R.string.video_permissions_required, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.video_permissions_turn_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(VideoRecordActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_CODE);
                    }
                });
                snackbar.show();
            }
            startRecordingButton.setEnabled(false);
            return;
        }

        resetUi();

        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        // The discarded take is deleted so each redo leaves no leftover files from earlier
        // attempts.
        if (lastRecordedVideoPath != null) {
            File mFile = new File(lastRecordedVideoPath);

            if (mFile.exists()) {
                mFile.delete();
            }
        }

        previewFrame.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoFrame.setVisibility(View.GONE);
        recordingWarning.setVisibility(View.INVISIBLE);
        countdownCircle.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);

        // The shared camera is released before the new preview starts.
        if (CameraWrapper.getInstance(this) != null) {
            CameraWrapper.getInstance(this).releaseCamera();
        }

        mPreview.setVisibility(View.VISIBLE);
        mPreview.startPreview(mPreview.getHolder());
        recordingButtons.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        stopRecordingButton.setEnabled(false);
        startRecordingButton.setVisibility(View.VISIBLE);
        startRecordingButton.setEnabled(true);
    }

    public void toast(String message) {
        // Toasts are skipped once the activity is finishing, for example after Send or a
        // failed-permission path that closes it.
        if (!isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a MediaRecorder in the order its state machine expects. Preview and camera are
     * stopped and released, the old recorder is released, then the camera is unlocked and handed
     * over. Sources are set before setProfile, which sets the format and encoders, then the video
     * size is overridden to the preview size. Output file, preview surface and orientation hint
     * follow, and prepare() comes last. Returns false on any failure.
     */
    private boolean prepareVideoRecorder() {
        try {
            CameraWrapper.getInstance(this).stopPreview();
            CameraWrapper.getInstance(this).releaseCamera();

            mPreview.setCameraDisplayOrientation(Surface.ROTATION_0);


            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = new MediaRecorder();

            CameraWrapper.getInstance(this).unlock();

            mMediaRecorder.setCamera(CameraWrapper.getInstance(this).getCamera());

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Set the profile
            mMediaRecorder.setProfile(CameraWrapper.getInstance(this).getCamcorderProfile(CamcorderProfile.QUALITY_LOW));

            if (mPreview != null) {
                // Overrides the profile's frame size with the size the preview chose, so the
                // recording matches what the user sees.
                mMediaRecorder.setVideoSize(mPreview.getmChosenPreviewWidth(), mPreview.getmChosenPreviewHeight());
            }

            // A null path means external storage is unavailable; that throws into the outer catch,
            // which toasts the message. Each call builds a new timestamped name, so the path used
            // is the one from the second call.
            if (getOutputPath(this) == null) {
                throw new Exception(getString(R.string.unable_to_write_file_to_disk));
            } else {
                mOutputPath = getOutputPath(this);
                mMediaRecorder.setOutputFile(mOutputPath);
            }

            mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

            int orientationHint = getOrientationHint(this);
            mMediaRecorder.setOrientationHint(orientationHint);


            // Prepare configured MediaRecorder
            try {
                mMediaRecorder.prepare();
            } catch (IllegalStateException e) {
                Log.d(mLogTag, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                resetMediaRecorder();
                return false;
            } catch (IOException e) {
                Log.d(mLogTag, "IOException preparing MediaRecorder: " + e.getMessage());
                resetMediaRecorder();
                return false;
            }
        } catch (Exception e) {
            toast("PREPARED FAILED-" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the recorder to idle so it can be configured again, and relocks the camera through
     * CameraWrapper. The recorder object is released before a new one is built and in onDestroy.
     */
    private void resetMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            CameraWrapper.getInstance(this).lock();
        }
    }

    //Returns the output path to where the video will be stored
    private String getOutputPath(Context context) {
        // Returns null when external storage is not mounted or the Movies directory in
        // app-specific storage cannot be created. Otherwise it returns a name built from the
        // current epoch milliseconds, like JobseekerInterview-1700000000000.mp4, so each take gets
        // its own file.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        // Place the video file in the application directory
        File mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

        // Create the storage directory if it does not exist
        if (mediaStorageDir != null && !mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(mLogTag, "failed to create directory");
                return null;
            }
        }

        // Return the filename to use
        return new File(mediaStorageDir, mVideoFileName + "-" + new Date().getTime() + ".mp4").toString();
    }

    /**
     * This is the rotation written into the file so players show it upright. The front camera adds
     * the display rotation: sensor 270 with display 90 gives 0. The back camera subtracts the
     * display rotation: sensor 90 with display 270 gives 180.
     */
    private int getOrientationHint(android.app.Activity activity) {
        Camera.CameraInfo camInfo = CameraWrapper.getInstance(this).getCameraInfo();
        // The display rotation constant is converted to degrees (0, 90, 180 or 270) before it is
        // combined with the sensor orientation.
        int degrees = VideoPreview.convertSurfaceRotationToDegrees(activity.getWindowManager().getDefaultDisplay().getRotation());

        int result;
        int orientation = camInfo.orientation;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (orientation + degrees) % 360;
        } else {
            // back-facing
            result = (orientation - degrees + 360) % 360;
        }

        return result;
    }
}
