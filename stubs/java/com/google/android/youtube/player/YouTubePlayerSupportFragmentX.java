// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry serves here.
// No video service is reachable: the player starts on a later main-loop turn, shows the id of the video it was
// cued instead of playing it, and tells its listener when full screen is entered or left.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private final Player mPlayer = new Player();

    private TextView mScreen;

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // wasRestored is always false here, even after recreation, unlike the YouTube API,
                // which passes true when the player restores its state. The developer key is never
                // checked.
                listener.onInitializationSuccess(YouTubePlayerSupportFragmentX.this, mPlayer, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScreen = new TextView(inflater.getContext());
        mScreen.setText(mPlayer.mVideoId);
        return mScreen;
    }

    private class Player implements YouTubePlayer {

        private String mVideoId;

        private OnFullscreenListener mOnFullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            mVideoId = videoId;
            if (mScreen != null) {
                mScreen.setText(videoId);
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (mOnFullscreenListener != null) {
                mOnFullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mOnFullscreenListener = listener;
        }
    }
}
