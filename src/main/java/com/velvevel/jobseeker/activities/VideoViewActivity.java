/*
 * Plays a video from the URL passed in the intent, with standard media controls. The activity
 * closes itself when playback completes or when it is paused. A missing or empty URL shows a toast
 * and finishes at once.
 */
package com.velvevel.jobseeker.activities;

import android.content.BroadcastReceiver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.util.HashMap;

public class VideoViewActivity extends Activity {

    private VideoView vvVideo;
    private String videoUrl;

    /**
     * Registers no broadcast receivers; the body is empty.
     */
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> broadcastReceivers) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_view_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URL arrives as the string extra "VideoUrl".
        videoUrl = getIntent().getStringExtra("VideoUrl");

        if (StringUtilities.isNullOrEmpty(videoUrl)) {
            Toast.makeText(this, getString(R.string.video_could_not_be_loaded), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        vvVideo = (VideoView) findViewById(R.id.vvVideo);

        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vvVideo);
        vvVideo.setMediaController(mediaController);
        vvVideo.setVideoURI(Uri.parse(videoUrl));
        // Playback starts at once; the completion listener above finishes the activity when the
        // video ends.
        vvVideo.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing finishes the activity, so leaving the screen ends playback instead of resuming
        // it later.
        vvVideo = null;
        finish();
    }
}
