/*
 * Adapts ExoPlayer to Jzvd's JZMediaInterface, so Jzvd's controls drive playback and ExoPlayer's
 * events are turned back into Jzvd callbacks. prepare builds a fresh player for the current URL
 * and attaches the saved SurfaceTexture. The onPlaybackStateChanged method uses mPrepared to tell
 * the first READY state apart from later ones. A repeating task on the shared main-thread handler
 * reports buffer progress until release removes it. The texture view's first available surface
 * starts prepare, and later ones get the saved texture back, so video keeps one surface across
 * view changes.
 */
package com.zalmenix.main.custom.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The video player's engine on ExoPlayer. The player lives on the main looper, so every Jzvd
 * callback (prepared, playing, buffering, seek done, completion, error, size) arrives on the main
 * thread; Jzvd's own timer reads getCurrentPosition()/getDuration() there for the progress bar.
 * Created by Jzvd through the public (Jzvd) constructor.
 */
@SuppressWarnings("deprecation")
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    /**
     * Null before prepare and after release; every control method checks for null and does nothing
     * then.
     */
    private ExoPlayer mPlayer;
    private Surface mSurface;
    /**
     * False until the first STATE_READY after prepare; release resets it.
     */
    private boolean mPrepared;

    /**
     * Re-posts itself every 300 ms while a player exists, pushing the buffered percentage (0 to
     * 100) to Jzvd's progress bar.
     */
    private final Runnable mBufferTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                jzvd.setBufferProgress(mPlayer.getBufferedPercentage());
                handler.postDelayed(this, 300);
            }
        }
    };

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
        // The main looper matches the player's looper, so the buffer task and the listener
        // callbacks run on the same thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        // Tears down any earlier player, buffer task and surface before building a new one.
        release();
        Context context = jzvd.getContext();
        // Cross-protocol redirects let an http URL redirect to https and back; the header map,
        // when set, goes on every HTTP request.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (jzvd.jzDataSource.headerMap != null) {
            http.setDefaultRequestProperties(jzvd.jzDataSource.headerMap);
        }
        // DefaultDataSource wraps the HTTP factory, so local and asset URIs play as well as
        // network ones.
        mPlayer = new ExoPlayer.Builder(context)
                .setLooper(Looper.getMainLooper())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, http)))
                .build();
        mPlayer.addListener(this);
        // With REPEAT_MODE_ONE the player restarts the item instead of reaching STATE_ENDED, so
        // onCompletion does not fire while looping.
        mPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        mPlayer.setMediaItem(MediaItem.fromUri(String.valueOf(jzvd.jzDataSource.getCurrentUrl())));
        // The player is built first so setSurface can attach the surface to it right away.
        if (SAVED_SURFACE != null) {
            setSurface(new Surface(SAVED_SURFACE));
        }
        mPlayer.prepare();
        handler.post(mBufferTask);
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it stays true while playback is stalled for
        // buffering.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(mBufferTask);
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
            SAVED_SURFACE = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mPrepared = false;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative value; clamping turns that into 0.
        return mPlayer == null ? 0 : Math.max(0, mPlayer.getDuration());
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            // ExoPlayer has one volume, so the two channels are averaged: 1.0 and 0.0 give 0.5.
            mPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Releases the old Surface only when a different one replaces it.
        if (mSurface != null && mSurface != surface) {
            mSurface.release();
        }
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setVideoSurface(surface);
        }
    }

    // ---- Player.Listener (main thread) ----

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            // The first READY after prepare counts as prepared; every later READY ends a buffering
            // stall.
            if (!mPrepared) {
                mPrepared = true;
                jzvd.onPrepared();
                // If start already set play-when-ready, Jzvd is told playback began as well.
                if (mPlayer != null && mPlayer.getPlayWhenReady()) {
                    jzvd.onStatePlaying();
                }
            } else {
                jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        } else if (state == Player.STATE_BUFFERING && mPrepared) {
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The PlaybackException's own error code is passed through as the extra value.
        jzvd.onError(1000, error.errorCode);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        // Width is scaled by the pixel aspect ratio so non-square pixels show correctly: 640 wide
        // at ratio 1.5 is reported as 960.
        jzvd.onVideoSizeChanged((int) (size.width * size.pixelWidthHeightRatio), size.height);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only seek-caused jumps count; repeats and automatic transitions do not call
        // onSeekComplete.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete();
        }
    }

    // ---- TextureView.SurfaceTextureListener (Jzvd's texture view) ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and starts playback; a later one means a new texture view,
        // which gets the saved texture back so the same decoded video keeps showing.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive after its view is gone, so it can be
        // re-attached.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
