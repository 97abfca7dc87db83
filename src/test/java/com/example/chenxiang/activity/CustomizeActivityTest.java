/*
 * Drives the customise screen through its sound grid, the list of picked names and the play
 * button, with Host.prepare and a fresh activity before each test. pick taps grid cells as a user
 * would, and picked joins the texts of the list's items. playImage and chosenCells read which
 * drawables the play image and the cell backgrounds were made from. The tests cover the limit of
 * five picks, picks staying with their sounds as cells scroll and are reused, playing and refusing
 * changes while playing, and the end of the 5-minute countdown and destroy stopping every track.
 */
package com.example.chenxiang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.playingTracks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {
    private ActivityController<CustomizeActivity> controller;
    private CustomizeActivity customize;

    @Before
    public void setUp() {
        Host.prepare();
        controller = Robolectric.buildActivity(CustomizeActivity.class).setup();
        customize = controller.get();
    }

    private void pick(int... positions) {
        GridView grid = customize.findViewById(R.id.gridview);
        for (int position : positions) {
            // Children are indexed from the first visible cell, so only positions on screen can be
            // picked.
            grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        }
        idle(100);
    }

    private String picked() {
        RecyclerView list = customize.findViewById(R.id.my_recycler_view);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The separators are items of their own, so joining the texts gives strings such as
            // 雨天+海浪.
            names.append(((TextView) list.getChildAt(i)).getText());
        }
        return names.toString();
    }

    private int playImage() {
        return shadowOf(((ImageView) customize.findViewById(R.id.play_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridOffersTwentySoundsAndPicksUpToFive() {
        GridView grid = customize.findViewById(R.id.gridview);
        assertEquals(20, grid.getAdapter().getCount());
        assertEquals("雨天", ((TextView) grid.getChildAt(0).findViewById(R.id.itemText)).getText());
        assertEquals("森林", ((TextView) grid.getChildAt(3).findViewById(R.id.itemText)).getText());
        pick(0, 1);
        assertEquals("雨天+海浪", picked());
        // Picking an already picked cell unpicks it.
        pick(0);
        assertEquals("海浪", picked());
        // 海浪 plus four more makes five, so the fifth of these taps, position 6, is refused with a
        // toast and left out.
        pick(2, 3, 4, 5, 6);
        assertEquals("最多只能同时播放5个", ShadowToast.getTextOfLatestToast());
        assertEquals("海浪+鸟鸣+森林+河流+炉火", picked());
    }

    private int chosenCells(GridView grid) {
        int chosen = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View image = grid.getChildAt(i).findViewById(R.id.itemImage);
            // A picked cell has the ic_zbg_yuan background.
            if (shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.ic_zbg_yuan) {
                chosen++;
            }
        }
        return chosen;
    }

    @Test
    public void picksStayWithTheirSoundsWhileTheGridScrolls() {
        pick(0);
        GridView grid = customize.findViewById(R.id.gridview);
        grid.scrollListBy(grid.getHeight());
        idle(100);
        // After one grid height of scrolling, the first visible cell is position 4, so position 0,
        // the only pick, is off screen and no visible cell shows as picked.
        assertEquals(4, grid.getFirstVisiblePosition());
        assertEquals(0, chosenCells(grid));
        pick(4, 5, 6, 7);
        assertEquals("雨天+河流+炉火+风声+昆虫", picked());
        grid.scrollListBy(-grid.getHeight());
        idle(100);
        // Scrolling back shows position 0 and the four new picks as picked again, so the marks
        // follow the sounds, not the recycled views.
        assertEquals(5, chosenCells(grid));
        pick(0);
        assertEquals("河流+炉火+风声+昆虫", picked());
        click(customize, R.id.play_button);
        // The tracks are expected in the order of their picks.
        assertEquals(Arrays.asList(R.raw.heliu, R.raw.xiaohuo, R.raw.pingyuanfeng, R.raw.xishui), playingTracks());
    }

    @Test
    public void playButtonPlaysThePickedSoundsTogetherUntilPressedAgain() {
        click(customize, R.id.play_button);
        assertEquals("请先选择一个或者多个音乐", ShadowToast.getTextOfLatestToast());
        pick(0, 3, 9);
        click(customize, R.id.play_button);
        assertEquals(Arrays.asList(R.raw.yushen, R.raw.senglin, R.raw.huoche), playingTracks());
        assertEquals(View.VISIBLE, customize.findViewById(R.id.ddinshi).getVisibility());
        assertEquals(R.drawable.ic_white_noise_zidingyi_zanting, playImage());
        pick(1);
        assertEquals("请先关闭音频再重新选择", ShadowToast.getTextOfLatestToast());
        click(customize, R.id.mode_id);
        // 600 ms is more than PanelAnimator.DURATION, enough for a slide of that length to finish
        // before the timing list is tapped.
        idle(600);
        Host.chooseTiming(customize, 2);
        assertEquals("正在播放，暂无设置定时，请先关闭，再重新设置", ShadowToast.getTextOfLatestToast());
        click(customize, R.id.play_button);
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(R.drawable.ic_white_noise_zidingyi_bofang, playImage());
    }

    @Test
    public void theEndOfTheCountdownAndLeavingStopAllSounds() {
        pick(0, 1);
        click(customize, R.id.play_button);
        // One second past the 5-minute countdown set by Host.prepare.
        idle(5 * 60_000 + 1000);
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(View.GONE, customize.findViewById(R.id.ddinshi).getVisibility());
        assertEquals(R.drawable.ic_white_noise_zidingyi_bofang, playImage());
        click(customize, R.id.play_button);
        // The picks survive the countdown's end, so playing again starts both tracks.
        assertEquals(2, playingTracks().size());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(), playingTracks());
    }
}
