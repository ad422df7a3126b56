/*
 * Plays the video at the URL passed in the VIDEO_URL extra with standard media controls. The
 * screen closes when no URL is given, when playback completes, or as soon as the activity is
 * paused.
 */
package com.velvevel.jobseeker.app.profile.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class VideoWatchActivity extends Activity {
    public static final String VIDEO_URL = "videoUrl";
    private String videoUrl;
    private VideoView vvVideo;

    @Override
    protected int getContentView() {
        return R.layout.activity_view_video;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra(VIDEO_URL);

        // A null or empty URL shows a toast and finishes before any view is looked up.
        if (StringUtilities.isNullOrEmpty(videoUrl)) {
            Toast.makeText(this, getString(R.string.video_could_not_be_loaded), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        vvVideo = (VideoView) findViewById(R.id.vvVideo);

        // Reaching the end of the video closes the screen.
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VideoWatchActivity.this.finish();
            }
        });

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vvVideo);
        vvVideo.setMediaController(mediaController);

        vvVideo.setVideoURI(Uri.parse(videoUrl));
        vvVideo.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends the screen rather than keeping it for resume, so returning never continues
        // playback from the middle of the video.
        vvVideo = null;
        finish();
    }
}
