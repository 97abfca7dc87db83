/*
 * Loops one bundled sleep track with no pause between repeats. It keeps a playing MediaPlayer and
 * a preloaded copy that is linked to start the moment the first ends. play creates the first
 * player and calls queueNext. Each completion releases the finished player, promotes the copy and
 * calls queueNext again. stop breaks the chain by clearing playing, then stops and releases both
 * players.
 */
package com.example.chenxiang.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.example.chenxiang.R;

public class SleepMusicPlayer implements SoundPlayer {
    private Context context;
    private int trackResId = R.raw.shuimian;
    private MediaPlayer currentPlayer=null,nextPlayer=null;
    /**
     * True between play and stop; queueNext checks it so no new player is chained after stop.
     */
    private boolean playing;
    @Override
    public void play(Context context, int childNum) {
        playing=true;
        currentPlayer= MediaPlayer.create(context,trackResId);
        currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        currentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentPlayer.start();
                currentPlayer.setVolume(0.5f,0.5f);
            }
        });
        // Preloading right after creation means the second copy is ready before the first one
        // finishes.
        queueNext(context);


    }

    @Override
    public void setTrack(int trackId) {

    }

    @SuppressLint("NewApi")
    public void queueNext(Context context) { //preload
        this.context = context;
        if (playing) {
            nextPlayer = MediaPlayer.create(context, trackResId);
            nextPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            currentPlayer.setNextMediaPlayer(nextPlayer);
            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing mp frees the finished instance; nextPlayer, already started by the
                    // platform, becomes the player that stop and the next queueNext will act on.
                    mp.release();
                    currentPlayer = nextPlayer;
                    queueNext(SleepMusicPlayer.this.context); // pass along variables
                }
            });
        }
    }
    @Override
    public void stop() {
        playing=false;
        if(currentPlayer!=null){
            try {
                currentPlayer.stop();
            } catch (IllegalStateException ex) {
                currentPlayer.release();
                currentPlayer = new MediaPlayer();
            }
            currentPlayer.release();
            currentPlayer = null;
        }
        if(nextPlayer!=null){
            try {
                nextPlayer.stop();
            } catch (IllegalStateException ex) {
                nextPlayer.release();
                nextPlayer = new MediaPlayer();
            }
            nextPlayer.release();
            nextPlayer = null;
        }
    }
}
