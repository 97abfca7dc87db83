/*
 * Plays one of twenty bundled tracks, chosen by index, and repeats it without a gap. It uses the
 * same current/next MediaPlayer chaining as the single-track players. play treats childNum as an
 * index into trackIds. queueNext captures that index in its completion callback, so every
 * preloaded copy uses the same resource. stop clears the playing flag and releases both players.
 */
package com.example.chenxiang.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.example.chenxiang.R;

public class PlaylistPlayer implements SoundPlayer {
    private Context context;
    private int yushenRes = R.raw.yushen;
    private int hai16Res = R.raw.hai16;
    private int qingchenRes = R.raw.qingchenniaojiao;
    private int senglinRes = R.raw.senglin;
    private int heliuRes = R.raw.heliu;
    private int xiaohuoRes = R.raw.xiaohuo;
    private int pingyuanRes = R.raw.pingyuanfeng;
    private int xishuiRes = R.raw.xishui;
    private int tushuguanRes = R.raw.tushuguan;
    private int huocheRes = R.raw.huoche;
    private int toadiRes = R.raw.toadi;
    private int shuqingRes = R.raw.shuqing2;
    private int gangqinRes = R.raw.gangqin2;
    private int xiantiqinRes = R.raw.xiantiqin;
    private int changdiRes = R.raw.changdi;
    private int lingshenRes = R.raw.lingshen2;
    private int hailuoRes = R.raw.hailuo;
    private int xiaoxiRes = R.raw.xiaoxi5;
    private int shuidiRes = R.raw.shuidi;
    private int caoyuanfengRes = R.raw.caoyuanfeng;
    private MediaPlayer currentPlayer=null,nextPlayer=null;
    private boolean playing;
    /**
     * Twenty resource ids in a fixed order. childNum must be 0 to 19, or the array access throws
     * ArrayIndexOutOfBoundsException; for example, childNum 1 plays R.raw.hai16.
     */
    private int[] trackIds={yushenRes,hai16Res,qingchenRes,senglinRes,heliuRes,xiaohuoRes,pingyuanRes,
            xishuiRes,tushuguanRes,huocheRes,toadiRes,shuqingRes,gangqinRes,xiantiqinRes,changdiRes,lingshenRes,
            hailuoRes,xiaoxiRes,shuidiRes,caoyuanfengRes};
    @Override
    public void play(Context context, int childNum) {
        playing=true;
        // The resource is picked by position, so reordering trackIds changes which sound each
        // caller index plays.
        currentPlayer= MediaPlayer.create(context,trackIds[childNum]);
        currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        currentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentPlayer.start();
                currentPlayer.setVolume(0.5f,0.5f);
            }
        });
        queueNext(context,childNum);


    }

    @Override
    public void setTrack(int trackId) {

    }

    @SuppressLint("NewApi")
    public void queueNext(Context context,final int index) { //preload
        this.context = context;
        // While playing is false, nothing is preloaded or chained, so a completion after stop ends
        // the repeat cycle.
        if (playing) {
            nextPlayer = MediaPlayer.create(context, trackIds[index]);
            nextPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            currentPlayer.setNextMediaPlayer(nextPlayer);
            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released, the preloaded one becomes current, and
                    // queueNext runs again with the same index. The chosen track therefore
                    // repeats, and a different track starts only through a new play call.
                    mp.release();
                    currentPlayer = nextPlayer;
                    queueNext(PlaylistPlayer.this.context,index); // pass along variables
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
