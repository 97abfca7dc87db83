/*
 * Holds one shared set of sound players in a fixed order and routes play, stop and track selection
 * to the player at a given index. It also supplies the sleep-timer minute choices and two
 * twenty-entry lists of drawable ids for the sound picker. SleepTimer reaches it through the
 * static instance to stop a player when its countdown ends.
 */
package com.example.chenxiang.sound;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.example.chenxiang.R;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    /**
     * Scratch accumulator for getTimerOptions, reset at the start of each call.
     */
    private int runningTotal;

    /**
     * Created eagerly when the class loads. SleepTimer stops players through this instance, so a
     * separately constructed SoundManager would have its own players that the timer never reaches.
     */
    public static SoundManager instance = new SoundManager();

    public List<SoundPlayer> players = new ArrayList<>();
    private OceanPlayer oceanPlayer=new OceanPlayer();
    private RainPlayer rainPlayer=new RainPlayer();
    private FolkSongPlayer folkSongPlayer=new FolkSongPlayer();
    private SleepMusicPlayer sleepPlayer=new SleepMusicPlayer();
    private PianoPlayer pianoPlayer=new PianoPlayer();
    private PlaylistPlayer playlistPlayer=new PlaylistPlayer();

    /**
     * Insertion order fixes the index callers use: 0 ocean, 1 rain, 2 folk song, 3 sleep music, 4
     * piano, 5 playlist.
     */
    public SoundManager(){
        players.add(oceanPlayer);
        players.add(rainPlayer);
        players.add(folkSongPlayer);
        players.add(sleepPlayer);
        players.add(pianoPlayer);
        players.add(playlistPlayer);

    }

    public void init(Context context) {
    }

    public void play(int index, Context context,int childNum) {
        // The guard only checks that the list is non-empty, so an index outside 0 to 5 still
        // throws IndexOutOfBoundsException. Of the players shown, only the playlist player at
        // index 5 uses childNum, as a track index.
        if(players!=null&&players.size()>0) {
            players.get(index).play(context,childNum);
        }
    }

    /**
     * The same index must be used as for play, because each player owns its own MediaPlayers and
     * stopping another index leaves this one running.
     */
    public void stop(int index) {
        if(players!=null&&players.size()>0) {
            players.get(index).stop();
        }
    }
    public void selectTrack(int index, int trackId){
        if(players!=null&&players.size()>0) {
            players.get(index).setTrack(trackId);
        }
    }

    /**
     * Builds nine multiples of five: 5, 10, …, 45. The last one, 45, is the value that
     * SleepTimer.setMinutes stores as 1500.
     */
    public ArrayList<Integer> getTimerOptions() {
        runningTotal=0;
        ArrayList<Integer> numberSelection = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            runningTotal=runningTotal+5;
            numberSelection.add(runningTotal);
        }
        return numberSelection;
    }

    /**
     * Twenty icon ids, the same count as PlaylistPlayer.trackIds, so an index from 0 to 19 is
     * valid for both.
     */
    public ArrayList<Integer> getNoiseIcons() {
        ArrayList<Integer> noiseList=new ArrayList<>();//noise_icons 内部噪音合集
        noiseList.add(R.drawable.ic_white_noise_wet_transparent);
        noiseList.add(R.drawable.ic_white_noise_water_transparent);
        noiseList.add(R.drawable.ic_white_noise_bird);
        noiseList.add(R.drawable.ic_white_noise_forest_transparent);
        noiseList.add(R.drawable.ic_white_noise_river_transparent);
        noiseList.add(R.drawable.ic_white_noise_gas_transparent);
        noiseList.add(R.drawable.ic_white_noise_wind_transparent);
        noiseList.add(R.drawable.ic_white_noise_grasshopper_transparent);
        noiseList.add(R.drawable.ic_white_noise_library_transparent);
        noiseList.add(R.drawable.ic_white_noise_train_transparent);
        noiseList.add(R.drawable.ic_white_noise_ocarina_transparent);
        noiseList.add(R.drawable.ic_white_noise_lyre);
        noiseList.add(R.drawable.ic_white_noise_lyre_transparent);
        noiseList.add(R.drawable.ic_white_noise_cello_transparent);
        noiseList.add(R.drawable.ic_white_noise_flute_transparent);
        noiseList.add(R.drawable.ic_white_noise_bell_transparent);
        noiseList.add(R.drawable.ic_white_noise_shellfish_transparent);
        noiseList.add(R.drawable.ic_white_noise_creek_transparent);
        noiseList.add(R.drawable.ic_white_noise_drop_transparent);
        noiseList.add(R.drawable.ic_white_noise_grand_transparent);
        return noiseList;
    }
    @NonNull
    public List<Integer> getBackgroundIcons(Context context) {
        List<Integer> idlist = new ArrayList<>();
        idlist.add(R.drawable.ic_white_noise_bg_yutian);
        idlist.add(R.drawable.ic_white_noise_bg_haiyang);
        idlist.add(R.drawable.ic_white_noise_bg_niaoming);
        idlist.add(R.drawable.ic_white_noise_bg_senlin);
        idlist.add(R.drawable.ic_white_noise_bg_heliu);
        idlist.add(R.drawable.ic_white_noise_bg_luhuo);
        idlist.add(R.drawable.ic_white_noise_bg_fengsheng);
        idlist.add(R.drawable.ic_white_noise_bg_kunchong);
        idlist.add(R.drawable.ic_white_noise_bg_tushuguan);
        idlist.add(R.drawable.ic_white_noise_bg_huoche);
        idlist.add(R.drawable.ic_white_noise_bg_taodi);
        idlist.add(R.drawable.ic_white_noise_bg_shuqin);
        idlist.add(R.drawable.ic_white_noise_bg_gangqin);
        idlist.add(R.drawable.ic_white_noise_bg_xiaotiqin);
        idlist.add(R.drawable.ic_white_noise_bg_changdi);
        idlist.add(R.drawable.ic_white_noise_bg_fengling);
        idlist.add(R.drawable.ic_white_noise_bg_hailuo);
        idlist.add(R.drawable.ic_white_noise_bg_xiaoxi);
        idlist.add(R.drawable.ic_white_noise_bg_shuidi);
        idlist.add(R.drawable.ic_white_noise_bg_caodi);
            return idlist;
    }


    /**
     * Only logs the player count and zeroes runningTotal; the players and their MediaPlayers are
     * not touched here.
     */
    public void destroy() {
        Log.d("TAG", "destroy:+++ "+players.size());
        runningTotal=0;
    }
}
