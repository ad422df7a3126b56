/*
 * Records one short video answer to an interview question, then lets the user replay it and either
 * redo it or send its path back to the caller. The screen switches between a capture state and a
 * review state. onResume calls redo or review depending on the reviewing flag. In capture,
 * prepareForRecording runs a three-second warning countdown that ends in startRecording, and the
 * stop button or the thirty-second timer calls stopRecording, which moves on to review.
 * prepareVideoRecorder hands the shared CameraWrapper camera to a MediaRecorder and
 * releaseMediaRecorder locks it back; onPause tears down recording, playback and preview, and
 * releases the camera.
 */
package com.velvevel.jobseeker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Application;
import com.velvevel.jobseeker.media.CameraWrapper;
import com.velvevel.jobseeker.ui.TickMarksCountdown;
import com.velvevel.jobseeker.ui.VideoPreview;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends Activity {

    /**
     * Intent extra key for the serializable map of interview data that onCreate reads.
     */
    public static final String INTERVIEW_DATA_KEY = "InterviewData";
    /**
     * Result extra key under which the send button returns the recorded file's path.
     */
    public static final String LAST_VIDEO_FILE_KEY = "LastVideoFile";

    // Key to access the question text from the interviewData map
    private static final String QUESTION_TEXT_KEY = "question";

    /**
     * Length of each recording in seconds; it sets both the recording timer's duration and the
     * starting number of tick marks.
     */
    private static final int VIDEO_SECONDS = 30;
    /**
     * Seconds of warning countdown shown after the start button is pressed and before the recorder
     * actually starts.
     */
    private static final int WARNING_SECONDS = 3;

    private static final String mLogTag = "VideoActivity";
    private static final String mVideoFileName = "JobseekerInterview";

    private Map<Object, Object> interviewData;
    /**
     * Path of the most recent finished recording: review plays it, redo deletes its file, and send
     * returns it to the caller.
     */
    private String lastRecordedVideoPath;

    private Button startRecordingButton;
    private ImageButton stopRecordingButton;
    private VideoPreview mPreview;
    private MediaRecorder mMediaRecorder;
    /**
     * True only between a successful MediaRecorder.start and the stop or kill that follows it; the
     * start, stop and pause paths check it so they don't act twice.
     */
    private boolean isRecording = false;

    private TickMarksCountdown countdown;
    private View dot, videoFrame;
    private View countdownCircle, previewFrame;
    private TextView countdownText, recordingWarning;
    private CountDownTimer recordingTimer;
    private CountDownTimer warningTimer;
    private View recordingButtons;
    private View interviewPrompt;
    private TextView captureQuestionText;

    private TextView reviewQuestionText;
    private VideoView videoView;
    private ImageButton playButton, pauseButton;
    private Button redoButton, sendButton;
    /**
     * Chooses, in onResume, whether the screen comes back in review or in capture mode.
     */
    private boolean reviewing;
    /**
     * Set when send is pressed, so later taps on send do nothing.
     */
    private boolean uploading;
    /**
     * File the recorder is currently writing to; it becomes lastRecordedVideoPath only when a
     * recording stops cleanly or the activity pauses mid-recording.
     */
    private String mOutputPath;
    /**
     * Wall-clock time at which the recording timer started; stopRecording compares against it to
     * enforce a minimum length.
     */
    private long VideoStartTimeMillis = 0;

    // Alert dialog to display when recording could not be started
    protected AlertDialog alertDialog;

    /**
     * Reads the interview data, looks up every view and wires the click listeners; the camera
     * preview and recorder are only set up later, from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The map carries the question text under QUESTION_TEXT_KEY, shown in both the capture and
        // the review layouts.
        interviewData = (HashMap<Object, Object>)getIntent().getExtras().getSerializable(INTERVIEW_DATA_KEY);
        if (interviewData == null) {
            finish();
        }

        previewFrame = findViewById(R.id.preview_frame);
        countdown = (TickMarksCountdown) findViewById(R.id.ticks_countdown);
        dot = findViewById(R.id.recording_dot);
        countdownCircle = findViewById(R.id.recording_countdown_bg);
        countdownText = (TextView) findViewById(R.id.recording_countdown_text);
        recordingWarning = (TextView) findViewById(R.id.recording_warning);
        recordingButtons = findViewById(R.id.recording_buttons);
        startRecordingButton = (Button) findViewById(R.id.button_start_recording);
        startRecordingButton.setTypeface(Application.getTypeface(this, Typeface.BOLD));
        stopRecordingButton = (ImageButton) findViewById(R.id.button_stop_recording);

        reviewQuestionText = (TextView) findViewById(R.id.video_review_question_text);
        captureQuestionText = (TextView) findViewById(R.id.video_capture_question_text);

        // finish above does not return from onCreate, so interviewData is checked again before it
        // is used.
        if (interviewData != null && interviewData.containsKey(QUESTION_TEXT_KEY)) {
            String question = (String)interviewData.get(QUESTION_TEXT_KEY);
            reviewQuestionText.setText(question);
            captureQuestionText.setText(question);
        }

        interviewPrompt = findViewById(R.id.interview_prompt);
        // Tapping the prompt hides it and switches the question text to the gradient background,
        // the same change prepareForRecording makes.
        interviewPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewPrompt.setVisibility(View.INVISIBLE);
                captureQuestionText.setBackgroundResource(R.drawable.camera_question_gradient);
            }
        });
        playButton = (ImageButton) findViewById(R.id.play_button);
        pauseButton = (ImageButton) findViewById(R.id.pause_button);
        redoButton = (Button) findViewById(R.id.button_redo);
        redoButton.setTypeface(Application.getTypeface(this, Typeface.BOLD));
        sendButton = (Button) findViewById(R.id.button_send);
        sendButton.setTypeface(Application.getTypeface(this, Typeface.BOLD));
        videoView = (VideoView) findViewById(R.id.video_review);
        videoFrame = findViewById(R.id.video_frame);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                // Seeking to 1 ms after playback ends puts the video back at its start, as review
                // does, so the next play begins from the beginning.
                videoView.seekTo(1);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if (!videoView.isPlaying()) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                videoView.start();
            }

            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    videoView.pause();
                }
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redo();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once uploading is true this handler does nothing, so only the first tap sets the
                // result and finishes.
                if (!uploading) {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                    // Playback, redo and send are disabled before finish so nothing else can start
                    // while the activity closes.
                    playButton.setEnabled(false);
                    redoButton.setEnabled(false);
                    sendButton.setText(getString(R.string.sending)+"...");
                    sendButton.setEnabled(false);
                    reviewing = false;
                    uploading = true;

                    Intent result = new Intent();
                    result.putExtra(LAST_VIDEO_FILE_KEY, lastRecordedVideoPath);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A first resume, or one after a pause in capture mode, rebuilds the preview through redo;
        // a resume during review runs review again, which reloads the saved file.
        if (!reviewing) {
            redo();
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
        // Stopping mid-recording keeps the partial file as the last video, but reviewing stays
        // false, so the redo on the next resume deletes it.
        if (isRecording) {
            if (recordingTimer != null) recordingTimer.cancel();
            countdown.setVisibility(View.INVISIBLE);
            dot.setVisibility(View.INVISIBLE);
            stopRecordingButton.setEnabled(false);
            lastRecordedVideoPath = mOutputPath;
            killRecording();
        }
        else {
            // When not recording, a warning countdown may still be running; cancelling it keeps
            // its onFinish from starting a recording while paused.
            if (warningTimer != null) warningTimer.cancel();
        }
        if (reviewing) {
            if (videoView.isPlaying()) videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        if (mPreview != null) {
            mPreview.setVisibility(View.GONE);
            mPreview.stopPreview();
        }
        // The shared camera is released on every pause, whatever state the screen was in.
        CameraWrapper.getInstance(this).releaseCamera();
    }

    private void resetUi() {
        // Each call replaces the preview in the frame and rebinds the start/stop listeners, so
        // mPreview always refers to the newest one.
        FrameLayout preview = (FrameLayout) findViewById(R.id.video_preview);
        if (mPreview != null) preview.removeView(mPreview);
        mPreview = new VideoPreview(this);
        preview.addView(mPreview);

        if (mPreview != null) {
            if (startRecordingButton != null) {
                startRecordingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prepareForRecording();
                    }
                });
            }

            if (stopRecordingButton != null) {
                stopRecordingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopRecording();
                    }
                });
            }

        } else {
            startRecordingButton.setEnabled(false);
        }
    }

    /**
     * Stops and releases the recorder without moving to review; onPause uses it when the activity
     * leaves mid-recording. MediaRecorder.stop can throw, for example when almost nothing was
     * recorded, so the exception is only logged and the recorder is still released.
     */
    private void killRecording() {
        if (isRecording && mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();  // stop the recording
            } catch (Exception ex) {
                Log.d(mLogTag, ex.getMessage() == null ? "killRecording failed!" : ex.getMessage());
            }
            releaseMediaRecorder(); // release the MediaRecorder object
            isRecording = false;
            Log.d(mLogTag, "killRecording finished");
        }
    }

    /**
     * Swaps the start button for the stop button and shows the warning countdown; the recorder
     * itself is not touched until the warning timer finishes.
     */
    private void prepareForRecording() {
        if (!isRecording) {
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
            // Runs for 3000 ms, ticking every 100 ms, and calls startRecording when it finishes.
            warningTimer = new CountDownTimer(1000 * WARNING_SECONDS, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast applies before the division, which gives the same result at these
                    // sizes. With 2950 ms left: 2950 / 1000 = 2, plus 1 shows 3; with 950 ms left
                    // it shows 1, so the label reads 3, 2, 1.
                    int secondsToShow = (int)millisUntilFinished/1000 + 1;
                    String secondsText = String.format("%d", secondsToShow);
                    String currentText = VideoActivity.this.countdownText.getText().toString();
                    // The label is only rewritten when the shown second changes, not on every 100
                    // ms tick.
                    if (!secondsText.equals(currentText)) {
                        VideoActivity.this.countdownText.setText(secondsText);
                    }
                }

                @Override
                public void onFinish() {
                    recordingWarning.setVisibility(View.INVISIBLE);
                    countdownText.setVisibility(View.INVISIBLE);
                    countdownCircle.setVisibility(View.INVISIBLE);
                    startRecording();
                }
            };
            warningTimer.start();
        }
    }

    /**
     * Called when the warning timer finishes. It prepares and starts the recorder; on success it
     * starts the thirty-second countdown, and on failure it shows a dialog whose OK button returns
     * to capture through redo.
     */
    private void startRecording() {
        if (warningTimer != null) warningTimer.cancel();
        if (!isRecording) {
            // Any failure in prepare or start leaves isRecording false, which selects the alert
            // branch below.
            if (prepareVideoRecorder()) {
                // Camera is available and unlocked, MediaRecorder is prepared; now you can start recording
                try {
                    mMediaRecorder.start();
                    isRecording = true;
                } catch (RuntimeException e) {
                    Log.d(mLogTag, "Exception starting MediaRecorder: " + e.getMessage());
                    releaseMediaRecorder();
                }
            } else {
                // prepare didn't work, release the camera
                releaseMediaRecorder();
            }
            if (isRecording) {
                startRecordingButton.setVisibility(View.GONE);
                interviewPrompt.setVisibility(View.INVISIBLE);
                stopRecordingButton.setVisibility(View.VISIBLE);
                stopRecordingButton.setEnabled(true);
                // Start animated countdown
                countdown.setTicksRemaining(VIDEO_SECONDS);
                countdown.setVisibility(View.VISIBLE);
                // Runs for 30000 ms, ticking every 100 ms; onFinish stops the recording
                // automatically at the limit.
                recordingTimer = new CountDownTimer(1000 * VIDEO_SECONDS, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Real time in seconds
                        int numTicksToShow = (int)(millisUntilFinished / 1000) + 1;
                        // Check to see if we need to update the tick marks (only when the second changes)
                        if (numTicksToShow != VideoActivity.this.countdown.getTicksRemaining()) {
                            // With 29950 ms left, 29 + 1 = 30 ticks are shown; with 400 ms left, 0
                            // + 1 = 1 tick is shown.
                            VideoActivity.this.countdown.setTicksRemaining(numTicksToShow);
                        }

                        // Blink the recording dot every second
                        int millisIntoSecond = (int) millisUntilFinished % 1000;
                        // The remainder is 500 or more during the first half of each counted-down
                        // second: 29700 ms left gives 700, so the dot shows; 29300 gives 300, so
                        // it hides. The dot blinks once a second.
                        if (millisIntoSecond >= 500) {
                            VideoActivity.this.dot.setVisibility(View.VISIBLE);
                        } else {
                            VideoActivity.this.dot.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        stopRecording();
                    }
                };
                recordingTimer.start();
                // Taken just after the timer starts; stopRecording measures the recording's length
                // from here.
                VideoStartTimeMillis = System.currentTimeMillis();
            } else {
                // alert the user that we weren't able to record video for some reason
                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getString(R.string.recording_failed));
                alertDialog.setMessage(getString(R.string.we_werent_able_to_start_recording));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startRecordingButton.setVisibility(View.VISIBLE);
                                startRecordingButton.setEnabled(true);
                                stopRecordingButton.setVisibility(View.GONE);
                                redo();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Called from the stop button or when the recording timer finishes. It resets the recording
     * controls and stops the recorder. On a clean stop it saves the file path, restarts the
     * preview, locks the camera and moves to review; if stop throws, it releases the recorder and
     * returns to capture through redo.
     */
    private void stopRecording() {

        if (isRecording) {
            if (recordingTimer != null) recordingTimer.cancel();
            countdown.setVisibility(View.INVISIBLE);
            dot.setVisibility(View.INVISIBLE);
            stopRecordingButton.setVisibility(View.GONE);
            stopRecordingButton.setEnabled(false);
            startRecordingButton.setVisibility(View.VISIBLE);
            startRecordingButton.setEnabled(true);

            // Ensure at least 1000ms of video has been recorded before stopping
            if (System.currentTimeMillis() - VideoStartTimeMillis < 1000) {
                // Recordings shorter than one second are padded by sleeping before stop, since
                // stopping right after start can throw when no data has been written.
                try {
                    Thread.sleep( 1000 );
                } catch  ( Exception e ) {}
            }

            try {
                mMediaRecorder.stop();  // stop the recording
                releaseMediaRecorder(); // release the MediaRecorder object
                // Only after a clean stop does the new file replace the last video path.
                lastRecordedVideoPath = mOutputPath;
                if (mPreview != null) mPreview.startPreview(mPreview.getHolder());
                CameraWrapper.getInstance(this).lock();
                isRecording = false;
                review();
            } catch (Exception e) {
                toast("FAILED STOP-" + e.getMessage());
                releaseMediaRecorder();
                isRecording = false;
                redo();
            }
        }
    }

    /**
     * Switches to playback of the last video, or back to capture with a toast if there is none.
     * The preview is hidden and stopped, and the video is seeked to 1 ms so a frame shows before
     * play is pressed.
     */
    private void review() {
        if (lastRecordedVideoPath == null) {
            toast(getString(R.string.no_video_recorded));
            redo();
        } else {
            // display the video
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
    }

    /**
     * Returns the screen to capture: it rebuilds the preview view and deletes the last recorded
     * file if it exists. It hides the review and countdown views, releases the camera, restarts
     * the preview and shows only the start button.
     */
    private void redo() {
        reviewing = false;
        resetUi();
        if (videoView.isPlaying()) videoView.stopPlayback();
        if (lastRecordedVideoPath != null) {
            File video = new File(lastRecordedVideoPath);
            if (video.exists()) video.delete();
        }
        previewFrame.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoFrame.setVisibility(View.GONE);
        recordingWarning.setVisibility(View.INVISIBLE);
        countdownCircle.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);
        if (CameraWrapper.getInstance(this) != null) CameraWrapper.getInstance(this).releaseCamera();
        mPreview.setVisibility(View.VISIBLE);
        mPreview.startPreview(mPreview.getHolder());
        recordingButtons.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        stopRecordingButton.setEnabled(false);
        startRecordingButton.setVisibility(View.VISIBLE);
        startRecordingButton.setEnabled(true);
    }

    /**
     * Toasts are skipped once the activity is finishing, for example after send.
     */
    public void toast(String text) {
        if (!isFinishing()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new MediaRecorder on the shared camera. The steps follow MediaRecorder's required
     * order: unlock and set the camera, set the sources, then the profile and size, then the
     * output file and preview surface, then prepare. It returns true only when prepare succeeds. A
     * prepare failure releases the recorder here; any other exception shows a toast and returns
     * false.
     */
    private boolean prepareVideoRecorder() {

        try {

            //  Stop the preview, release the camera and set the display orientation
        	CameraWrapper.getInstance(this).stopPreview();
            CameraWrapper.getInstance(this).releaseCamera();
            mPreview.setCameraDisplayOrientation(Surface.ROTATION_0);

        	// Create a new MediaRecorder
            mMediaRecorder = new MediaRecorder();

            // Unlock and set camera to MediaRecorder
            CameraWrapper.getInstance(this).unlock();
            // The camera has to be unlocked before MediaRecorder can use it; releaseMediaRecorder
            // locks it again afterward.
            mMediaRecorder.setCamera(CameraWrapper.getInstance(this).getCamera());

            // Set sources
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // setProfile must come after the sources are set. It sets the output format, encoders
            // and a frame size, which setVideoSize then replaces with the preview's chosen size.
            mMediaRecorder.setProfile(CameraWrapper.getInstance(this).getCamcorderProfile(CamcorderProfile.QUALITY_LOW));

            if(mPreview != null) {
                mMediaRecorder.setVideoSize(mPreview.getmChosenPreviewWidth(),
                                            mPreview.getmChosenPreviewHeight());
            }

            // Set output file
            String outputPath = getOutputPath(this);
            // A null path aborts through the outer catch, which shows the message in a toast and
            // returns false.
            if (outputPath == null) {
                throw new Exception(getString(R.string.unable_to_write_file_to_disk));
            }
            // Make the output path be visible outside the try block for use later
            mOutputPath = getOutputPath(this);
            //  Set the output file name
            mMediaRecorder.setOutputFile(mOutputPath);

            //  Set the preview surface on the MediaRecorder
            mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

            // Set orientation hint to force video to play properly
            int orientationInDegrees = VideoActivity.this.getOrientationHint(VideoActivity.this);

            // The hint is stored in the output file's metadata so players rotate the video on
            // playback; the recorded frames themselves are not rotated.
            mMediaRecorder.setOrientationHint(orientationInDegrees);

           //  Prepare configured MediaRecorder
            try {
                // prepare has its own handlers so the recorder is released on failure; the outer
                // catch covers the setter calls above.
                mMediaRecorder.prepare();
            } catch (IllegalStateException e) {
                Log.d(mLogTag, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                releaseMediaRecorder();
                return false;
            } catch (IOException e) {
                Log.d(mLogTag, "IOException preparing MediaRecorder: " + e.getMessage());
                releaseMediaRecorder();
                return false;
            }
        } catch (Exception e) {
            toast("PREPARED FAILED-" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * reset and release free the recorder, and setting the field to null makes repeat calls do
     * nothing. Locking the camera afterward gives it back to the app for the preview.
     */
    private void releaseMediaRecorder(){
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;

            //  Re-lock the camera rather than releasing it
            CameraWrapper.getInstance(this).lock();
        }
    }

    /** Build the path of the file for saving a video, or null if it cannot be written */
    private String getOutputPath(Context context){

        // Stays null when external storage isn't mounted or the directory can't be created.
        // Otherwise the name is the base name, a dash, the current epoch milliseconds and ".mp4",
        // so each call gives a new file name.
        String outputPath = null;

        // Only write when external storage is mounted
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //  Get the app's movies directory
            File mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

            // Create the storage directory if it does not exist
            if (mediaStorageDir != null && !mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(mLogTag, "failed to create directory");
            }
            else{
                //  Return the full folder path plus file name.
                outputPath = new File(mediaStorageDir, mVideoFileName + "-" + new Date().getTime() + ".mp4").toString();
            }
        }

        return outputPath;
    }
    
    /**
     * Determine the rotation needed for proper video orientation,
     * based on the camera's orientation, its facing and the
     * device's current display rotation.
     * 
     * @return The degrees to rotate the video by
     */
    private int getOrientationHint(Activity activity) {
    	
    	int degrees = 0;
    	
    	// The camera info comes from the same shared wrapper whose camera was handed to the
    	// recorder.
    	Camera.CameraInfo info = CameraWrapper.getInstance(this).getCameraInfo();

        //  Get the device's current rotation relative to its "native" orientation,
        //  converted to degrees.
        int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int surfaceRotationDegrees = VideoPreview.convertSurfaceRotationToDegrees(deviceRotation);
        int orientationInDegrees = info.orientation;
        int cameraFacing = info.facing;

        // The camera's facing chooses the formula; both branches wrap the result into 0–359 with %
        // 360.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            degrees = (orientationInDegrees + surfaceRotationDegrees) % 360;
        }
        else
        {
            // The back camera uses the difference, wrapped into 0-359. For example, sensor 90 and display 0
            // gives 90; sensor 90 and display 270 gives 180. The front camera adds the two: 270 +
            // 90 = 360, and % 360 gives 0.
            degrees = (orientationInDegrees - surfaceRotationDegrees + 360) % 360;
        }
    	
    	return degrees;
    }
}
