/*
 * Bound service that streams audio from a URL through one MediaPlayer, which clients reach via
 * LocalBinder. playFrom resets the player and prepares the new source asynchronously, and
 * PreparedListener starts playback at the requested offset. The last URL and the paused offset are
 * kept in fields, so a later resumeFrom or a regain of focus restarts that URL at the saved point.
 * onDestroy cancels the seek-bar timer and releases the player.
 */
package com.qualera.superteacher.music;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.qualera.util.TimerUtils;

import java.util.Timer;

@SuppressLint("NewApi")
public class PlayMusicService extends Service {
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private LocalBinder binder = new LocalBinder();
    private int position;
    private String url;
    private AudioManager audioManager;
    /**
     * Set only on a transient loss of focus, and cleared when a regain of focus uses it.
     */
    private boolean resumeOnFocus;
    private Timer seekBarTimer;

    /**
     * Ticks once a second, starting at once, and copies duration and current position into the
     * seek bar until the service is destroyed. Both values are in milliseconds.
     */
    public void bindSeekBar(SeekBar seekBar) {
        seekBarTimer = TimerUtils.schedule(0L, 1000L, Integer.MAX_VALUE, new TimerUtils.TimerCallback() {
            @Override
            public void onTick() {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        });
        // Only user drags seek the player; the timer's own setProgress calls arrive with fromUser
        // false, so they never cause a seek.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public class LocalBinder extends Binder {
        public PlayMusicService getService() {
            return PlayMusicService.this;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Returns the offset captured now if audio is playing, otherwise the one saved by the last
     * pause, or 0 if there was none.
     */
    public int pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
        return position;
    }

    /**
     * Rebuilds playback from the stored URL rather than unpausing, so the stream is prepared
     * again; with no URL stored yet it does nothing.
     */
    public void resumeFrom(int position) {
        if (TextUtils.isEmpty(url))
            return;
        playFrom(url, position);
    }

    public void play(String url) {
        playFrom(url, 0);
    }

    /**
     * Focus is requested first, then stop and reset return the player to idle so a new source can
     * be set. Any exception is printed and swallowed, so callers see no failure.
     */
    public void playFrom(String url, int position) {
        this.url = url;
        try {

            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(url);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new PreparedListener(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekAndPlay(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
            mediaPlayer.start();
        }
    }

    /**
     * Stops the player and prepares it again synchronously on the calling thread, keeping the
     * current source; a failure is only printed.
     */
    public void prepareAgain() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int startPosition;

        public PreparedListener(int startPosition) {
            this.startPosition = startPosition;
        }

        /**
         * Starts before seeking, and a start position of 0 or less plays from the beginning; for
         * example, resumeFrom(30000) starts the stream and then jumps to 30 seconds.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            if (startPosition > 0) {
                mediaPlayer.seekTo(startPosition);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before release so that its tick no longer reads from the released
        // player.
        if (seekBarTimer != null) {
            seekBarTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * A start command that arrives while audio is playing stops it and prepares the same source
     * again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer.isPlaying()) {
            prepareAgain();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        audioManager.abandonAudioFocus(focusListener);
        return super.onUnbind(intent);
    }

    /**
     * A transient loss pauses and records whether audio was playing; a permanent loss pauses
     * without that flag, so regaining focus does not resume. Ducking lowers both channels to 0.2
     * volume, and a gain restores 1.0 and, when flagged, resumes from the saved offset.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                resumeOnFocus = isPlaying();
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mediaPlayer.setVolume(0.2f, 0.2f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                mediaPlayer.setVolume(1f, 1f);
                if (resumeOnFocus) {
                    resumeOnFocus = false;
                    resumeFrom(position);
                }
            }
        }
    };
}
