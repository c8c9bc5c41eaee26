/*
 * Singleton player that keeps at most one MediaPlayer. startPlay stops the current player, builds
 * a new one and prepares it asynchronously. The new player's callbacks release it and report to
 * the single shared listener.
 */
package com.library.baseui.utils.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

/**
 * 语音播放: plays one voice message at a time through MediaPlayer. States told to the listener:
 * 100 playing, 101 stopped by stopPlay, 102 played to the end.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private MediaPlayer mediaPlayer;
    private String filePath;
    private PlayerListener listener;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Plays the local file when it is there, else the url. */
    public void startPlay(String url, String localPath) {
        // Stopping first reports 101 for the previous file, since filePath is replaced only after
        // this.
        stopPlay();
        // A local path is used only if it is non-empty and the file exists; otherwise the url goes
        // to MediaPlayer.
        filePath = !TextUtils.isEmpty(localPath) && new File(localPath).exists() ? localPath : url;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mp.start();
            // Playback starts only once preparation finishes, and state 100 is reported at that
            // point.
            if (listener != null) listener.onPlayState(mp, 100, filePath);
        });
        player.setOnCompletionListener(mp -> {
            // The player is released before the listener is told, so listeners must not call
            // methods on the player they receive.
            release();
            if (listener != null) listener.onPlayState(mp, 102, filePath);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            if (listener != null) listener.onPlayError(mp, what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onPlayInfo(mp, what, extra);
            return false;
        });
        try {
            player.setDataSource(filePath);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync is reported with what and extra both set
            // to 0.
            release();
            if (listener != null) listener.onPlayError(player, 0, 0);
        }
    }

    public void stopPlay() {
        MediaPlayer player = mediaPlayer;
        // Nothing happens when no player exists, including after completion or an error, which
        // already released it; no 101 is sent in that case.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        release();
        if (listener != null) listener.onPlayState(player, 101, filePath);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface PlayerListener {
        void onPlayState(MediaPlayer mediaPlayer, int state, String filePath);

        void onPlayError(MediaPlayer mediaPlayer, int what, int extra);

        void onPlayProgress(MediaPlayer mediaPlayer, int position);

        void onPlayInfo(MediaPlayer mediaPlayer, int what, int extra);
    }
}
