/*
 * Shows the profile's video module, using the model already in the bundle or fetching it through
 * VideoService and storing it before rendering. When the video has a URL, rendering adds a
 * TextureView whose surface drives a MediaPlayer that is prepared and seeked but never started,
 * giving a still preview sized to at most 600 px on its longer side. The fragment owns one player
 * and one surface at a time, released when a new surface arrives, when the texture is destroyed
 * and in onDestroy. Tapping the video block, or the header outside continue mode, opens editing.
 * The module start event fires on first load in apply mode, or on tap otherwise.
 */
package com.velvevel.jobseeker.app.profile.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment;
import com.velvevel.jobseeker.app.profile.ProfileModuleType;
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobseeker.VideoService;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class VideoFragment extends BaseModuleViewFragment {
    /**
     * Set at the end of every renderLayout, so the load-time start event can fire only before the
     * first render.
     */
    protected boolean firstLoadComplete = false;
    /**
     * Created in onSurfaceTextureAvailable and cleared only by releasePlayer, together with
     * mSurface.
     */
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    public static VideoFragment newInstance(ProfileBundleModel profileBundleModel, boolean showContinueButton) {
        // Fragment arguments are kept by the framework, so these values survive recreation of the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("model", profileBundleModel);
        args.putBoolean("showContinueButton", showContinueButton);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    protected void fetchModelAndRenderLayout() {
        // In apply mode the start event fires on load, but not again after the first render or an
        // orientation change; outside apply mode it fires on tap instead.
        if(getProfileBundleModel().isApplyMode() && !firstLoadComplete && !getOrientationChanged()) {
            super.fireModuleStartEvent();
        }

        VideoDetailModel videoDetailModel = (VideoDetailModel) getProfileBundleModel().getModel();

        // A model already present renders at once; otherwise the fetched model is stored on the
        // bundle model so later renders skip the fetch.
        if(videoDetailModel != null) {
            renderLayout();
        } else {
            VideoService.getVideo(getActivity(), new ICallback<VideoDetailModel>() {
                @Override
                public void success(VideoDetailModel videoDetailModel) {
                    getProfileBundleModel().setModel(videoDetailModel);
                    renderLayout();
                }

                @Override
                public void failure(Exception exception) {
                    handleFetchServiceException(exception);
                }
            });
        }
    }

    @Override
    protected void renderLayout() {
        // In continue mode the action bar title is set even when nothing else can be rendered.
        if(getShowContinueButton()) {
            setActionBarTitle(R.string.record_your_video);
        }

        final VideoDetailModel videoDetailModel = (VideoDetailModel) getProfileBundleModel().getModel();

        // With no model or no view nothing is drawn, yet firstLoadComplete is still set below.
        if(videoDetailModel != null && getView() != null) {
            View rootView = getView();

            if(!getShowContinueButton()) {
                View headerView = renderHeader(R.string.video, R.drawable.ic_videocam_white_18dp);

                // renderHeader can return null, so the edit click is attached only when a header
                // came back.
                if (headerView != null)
                {
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editModule();
                        }
                    });
                }
            } else {
                // Continue mode hides the header layout entirely, so no header click exists.
                RelativeLayout headerView = (RelativeLayout) rootView.findViewById(R.id.module_header);
                headerView.setVisibility(View.GONE);
            }

            if(!StringUtilities.isNullOrEmpty(videoDetailModel.getUrl())) {
                final TextureView textureView = new TextureView(getActivity());
                // Starts at 5 by 5 px; onVideoSizeChanged resizes it once the video dimensions are
                // known.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(5, 5, Gravity.CENTER_HORIZONTAL);
                textureView.setLayoutParams(layoutParams);
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        try {
                            Surface s = new Surface(surface);

                            // Releasing first keeps at most one player and surface alive when a
                            // texture becomes available again.
                            releasePlayer();
                            mSurface = s;

                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setDataSource(getActivity(), Uri.parse(videoDetailModel.getUrl()));
                            mMediaPlayer.setSurface(s);
                            // prepareAsync loads the data source off the calling thread; the seek
                            // runs once the player is prepared.
                            // The player is never started, so seeking lets a frame near 100 ms
                            // show as a still preview.
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.seekTo(100);
                                }
                            });

                            // setVideoScalingMode exists only from API 16 (JELLY_BEAN), hence the
                            // version check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            }

                            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    // Scales so the longer side is 600 px: 1920x1080 gives
                                    // 600/1920 = 0.3125 and a 600x337 view, and 720x1280 gives
                                    // 337x600, since the casts truncate 337.5.
                                    int scalingDimension = 600;
                                    int largestDimension = width > height ? width : height;
                                    double multiplier = ((double)scalingDimension) / ((double)largestDimension);
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(width * multiplier), (int)(height * multiplier), Gravity.CENTER);
                                    textureView.setLayoutParams(layoutParams);
                                }
                            });
                            mMediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            // Any setup failure is only logged and the texture stays blank, while
                            // a player created before the failure is still released by
                            // releasePlayer.
                            Log.e("VideoViewBuilder", String.valueOf(e.getMessage()), e);
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning true lets the TextureView release the SurfaceTexture itself,
                        // after the player and the Surface wrapping it are gone.
                        releasePlayer();
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });

                // A texture already available gets the callback by hand; otherwise it arrives once
                // the view is attached and drawn.
                if(textureView.isAvailable()) {
                    textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                }

                FrameLayout parent = (FrameLayout) rootView.findViewById(R.id.video);
                parent.addView(textureView);

                ImageView playButton = (ImageView) rootView.findViewById(R.id.ic_play);
                // Removing and re-adding the play button makes it the last child, so the
                // FrameLayout draws it above the texture view.
                parent.removeView(playButton);
                parent.addView(playButton);

                // With a URL the video frame shows and the placeholder hides; the branch below
                // does the reverse.
                parent.setVisibility(View.VISIBLE);
                ImageView placeHolder = (ImageView) rootView.findViewById(R.id.ic_video_placeholder);
                placeHolder.setVisibility(View.GONE);
            } else {
                FrameLayout parent = (FrameLayout) rootView.findViewById(R.id.video);
                parent.setVisibility(View.GONE);
                ImageView placeHolder = (ImageView) rootView.findViewById(R.id.ic_video_placeholder);
                placeHolder.setVisibility(View.VISIBLE);
            }

            LinearLayout blockView = (LinearLayout) rootView.findViewById(R.id.video_block);
            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside apply mode the start event is tied to this tap, since the load-time
                    // event only fires in apply mode.
                    if (!getProfileBundleModel().isApplyMode())
                    {
                        fireModuleStartEvent();
                    }

                    editModule();
                }
            });
        }

        firstLoadComplete = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer may already have run when the surface was destroyed; the null checks make
        // a second call do nothing.
        releasePlayer();
    }

    /** Releases the player and the surface it drew on, when there are any. */
    private void releasePlayer() {
        if(mMediaPlayer != null) {
            // The player is reset and then released, and both fields are nulled so nothing later
            // uses a released object.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    protected int getModuleType() {
        return ProfileModuleType.VIDEO;
    }
}
