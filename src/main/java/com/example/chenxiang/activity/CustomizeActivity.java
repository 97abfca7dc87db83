/*
 * Lets the user pick up to five of twenty grid sounds and play them together under a sleep timer.
 * Grid taps add or remove an index in selectedPositions and a name in selectedNames, which the
 * horizontal selected-sound list shows. The timing list sets SleepTimer's minutes and the
 * countdown label. The play button starts SoundManager once per chosen index and starts
 * SleepTimer, whose ticks rewrite the label; stopping or finishing resets the button and hides the
 * label. While playing is true, grid and timing taps only show a toast, so the selection can't
 * change under a running playback.
 */
package com.example.chenxiang.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.R;
import com.example.chenxiang.adapter.SelectedSoundAdapter;
import com.example.chenxiang.adapter.TimingAdapter;
import com.example.chenxiang.sound.PlaybackListener;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.util.PanelAnimator;
import com.example.chenxiang.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomizeActivity extends AppFatherActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TimingAdapter timingAdapter;
    private RecyclerView timingRecycler;
    private RecyclerView.LayoutManager timingLayoutManager;
    /**
     * Minute values from SoundManager, indexed like the timing list rows; an entry goes to
     * SleepTimer.setMinutes and into the label.
     */
    private ArrayList<Integer> timerOptions;
    private Typeface typeface;
    private TextView countdownText;
    private RelativeLayout timingSelection;
    private GridView gridView;
    private SelectedSoundAdapter selectedAdapter;
    private RecyclerView.LayoutManager selectedLayoutManager;
    private RecyclerView selectedRecycler;
    /**
     * Kept as name, "+", name, … so separators sit only between names; this same list object is
     * handed to SelectedSoundAdapter.
     */
    private List<String> selectedNames = new ArrayList<>();
    /**
     * soundNames and soundIcons are read together by index in buildGridItems, so entry i of each
     * makes grid cell i and both need the same length.
     */
    private String[] soundNames = new String[]{"雨天", "海浪", "鸟鸣", "森林", "河流", "炉火", "风声", "昆虫", "图书馆", "火车", "陶笛", "竖琴", "钢琴", "小提琴", "长笛", "铃声", "贝壳", "小溪", "水滴", "草地"};
    private int[] soundIcons = new int[]{R.drawable.ic_white_noise_wet_transparent, R.drawable.ic_white_noise_water_transparent, R.drawable.ic_white_noise_bird, R.drawable.ic_white_noise_forest_transparent, R.drawable.ic_white_noise_river_transparent, R.drawable.ic_white_noise_gas_transparent, R.drawable.ic_white_noise_wind_transparent, R.drawable.ic_white_noise_grasshopper_transparent, R.drawable.ic_white_noise_library_transparent, R.drawable.ic_white_noise_train_transparent, R.drawable.ic_white_noise_ocarina_transparent, R.drawable.ic_white_noise_lyre, R.drawable.ic_white_noise_lyre_transparent, R.drawable.ic_white_noise_cello_transparent, R.drawable.ic_white_noise_flute_transparent, R.drawable.ic_white_noise_bell_transparent, R.drawable.ic_white_noise_shellfish_transparent, R.drawable.ic_white_noise_creek_transparent, R.drawable.ic_white_noise_drop_transparent, R.drawable.ic_white_noise_grand_transparent};
    /**
     * Map keys that bind each grid item's values to the cell's image and text views; onItemClick
     * reads the name back under textKey.
     */
    private String imageKey = "imgage_item";
    private String textKey = "text_item";
    private LinearLayout timingPanel;
    private PanelAnimator panelAnimator;
    private ImageView playImage;
    /**
     * True from show until hideTimingPanel; the toggle and the auto-hide after a timer pick or
     * play read it to know which way to go.
     */
    private boolean panelShown = false;
    /**
     * Set on play, cleared by resetPlayState; while true, grid and timing taps only show a toast.
     */
    private boolean playing = false;
    /**
     * Grid indexes of the chosen sounds in tap order; this list, not the cell views, decides
     * highlighting, what is played and what selectTrack gets.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_activity_man);
        // SoundManager is set up before initData, which reads its timer options.
        SoundManager.instance.init(this);
        // initData must run first: initViews hands the layout managers and adapters it builds to
        // the RecyclerViews, and they would be null otherwise.
        initData();
        initViews();
        this.panelAnimator = new PanelAnimator();
        this.panelAnimator.attach(this);
        this.panelAnimator.init();
    }

    private void initViews() {
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/xiti.otf");
        this.countdownText = findViewById(R.id.ddinshi);
        this.countdownText.setTypeface(this.typeface);
        // Matches the 5-minute default that onDestroy restores in SleepTimer; the label stays
        // hidden until playback starts.
        this.countdownText.setText("5:00");
        this.countdownText.setVisibility(View.GONE);
        this.timingSelection = findViewById(R.id.timing_selection);
        this.timingSelection.setVisibility(View.GONE);
        findViewById(R.id.mode_id).setOnClickListener(this);
        this.timingPanel = findViewById(R.id.dinxian);
        this.timingPanel.setVisibility(View.INVISIBLE);
        findViewById(R.id.play_button).setOnClickListener(this);
        this.playImage = findViewById(R.id.play_image);
        findViewById(R.id.black_id).setOnClickListener(this);
        this.gridView = findViewById(R.id.gridview);
        this.gridView.setAdapter(new SimpleAdapter(this, buildGridItems(), R.layout.grid_view_item, new String[]{imageKey, textKey}, new int[]{R.id.itemImage, R.id.itemText}) {
            // A cell is reused for other positions while the grid scrolls, so it is marked from
            // selectedPositions each time it is bound.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                boolean chosen = selectedPositions.contains(position);
                cell.findViewById(R.id.itemImage).setSelected(chosen);
                cell.findViewById(R.id.itemImage).setBackgroundResource(chosen ? R.drawable.ic_zbg_yuan : R.drawable.ic_kbg_yuan);
                return cell;
            }
        });
        this.gridView.setOnItemClickListener(this);
        this.timingRecycler = findViewById(R.id.timing_selection_recycler);
        this.timingRecycler.setLayoutManager(this.timingLayoutManager);
        this.timingRecycler.setAdapter(this.timingAdapter);
        this.selectedRecycler = findViewById(R.id.my_recycler_view);
        this.selectedRecycler.setLayoutManager(this.selectedLayoutManager);
        this.selectedRecycler.setAdapter(this.selectedAdapter);
    }

    private void initData() {
        this.selectedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.selectedAdapter = new SelectedSoundAdapter(this.selectedNames);
        this.timingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.timerOptions = SoundManager.instance.getTimerOptions();
        this.timingAdapter = new TimingAdapter(this.timerOptions);
        this.timingAdapter.setOnItemClickListener(new TimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A pick is accepted only while stopped; the highlighted row, SleepTimer's minutes
                // and the label change together.
                if (!playing) {
                    timingAdapter.setSelectedPosition(position);
                    timingAdapter.refresh();
                    SleepTimer.setMinutes(timerOptions.get(position));
                    // index 8 is the unlimited option
                    if (position == 8) {
                        countdownText.setText("无限");
                    } else {
                        // An option of 15 gives the label 15:00; ticks later replace it with
                        // TimeFormatter output.
                        countdownText.setText(timerOptions.get(position) + ":00");
                    }
                    if (panelShown) {
                        hideTimingPanel();
                    }
                } else {
                    Toast.makeText(CustomizeActivity.this, "正在播放，暂无设置定时，请先关闭，再重新设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black_id:
                finish();
                break;
            case R.id.mode_id:
                // Closing shows the countdown again only if a playback is running; opening hides
                // it so the panel stands alone.
                if (panelShown) {
                    if (playing) {
                        countdownText.setVisibility(View.VISIBLE);
                    }
                    hideTimingPanel();
                } else {
                    countdownText.setVisibility(View.GONE);
                    panelAnimator.show(timingSelection, timingPanel);
                    panelShown = true;
                }
                break;
            case R.id.play_button:

                // With nothing chosen there is nothing to start or stop, so the tap only warns.
                if (selectedPositions.size() == 0) {
                    Toast.makeText(this, "请先选择一个或者多个音乐", Toast.LENGTH_SHORT).show();
                } else {
                    if (!playing) {
                        playImage.setImageResource(R.drawable.ic_white_noise_zidingyi_zanting);
                        playing = true;
                        // One play call per chosen index, in tap order, each with 1 as first
                        // argument.
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            SoundManager.instance.play(1, this, selectedPositions.get(i));
                        }
                        countdownText.setVisibility(View.VISIBLE);
                        // No views are passed here. Each tick writes the remaining time unless the
                        // label holds the unlimited text set for option 8, which is left as is;
                        // onFinish only resets the button and label.
                        SleepTimer.start(null, null, 1, new PlaybackListener() {
                            public void onTick(long millis) {
                                if (!countdownText.getText().equals("无限")) {
                                    countdownText.setText(TimeFormatter.format(millis));
                                }
                            }

                            public void onFinish() {
                                resetPlayState();
                            }
                        });

                        if (panelShown) {
                            hideTimingPanel();
                        }
                    } else {
                        // Stop path: timer first, then the UI, then selectTrack with 1 for every
                        // chosen index, the same steps onDestroy takes.
                        stopPlayback();
                        resetPlayState();
                        for (int i = 0; i < selectedPositions.size(); i++) {
                             SoundManager.instance.selectTrack(1, selectedPositions.get(i));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void stopPlayback() {
        SleepTimer.stop();
    }


    /**
     * Only touches the views and the flag; it stops nothing, so callers stop the timer themselves.
     */
    private void resetPlayState() {
        countdownText.setVisibility(View.GONE);
        playImage.setImageResource(R.drawable.ic_white_noise_zidingyi_bofang);
        playing = false;
    }

    /**
     * The views are set GONE once the hide animation has had time to run.
     * panelShown is cleared at once, not when the views go.
     */
    private void hideTimingPanel() {
        panelAnimator.hide(timingSelection, timingPanel);
        // The Handler is made on the UI thread here, so the Runnable runs there after
        // PanelAnimator.DURATION milliseconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                timingSelection.setVisibility(View.GONE);
                timingPanel.setVisibility(View.GONE);
            }
        }, PanelAnimator.DURATION);
        panelShown = false;
    }

    private List<HashMap<String, Object>> buildGridItems() {
        // One map per sound; index 0 gives imageKey → first icon id and textKey → first name.
        List<HashMap<String, Object>> items = new ArrayList<>();

        for (int index = 0; index < this.soundNames.length; ++index) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(this.imageKey, this.soundIcons[index]);
            item.put(this.textKey, this.soundNames[index]);
            items.add(item);
        }

        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!playing) {
            HashMap item = (HashMap) adapterView.getItemAtPosition(position);

            String name = (String) item.get(textKey);
            // selectedPositions is the record of whether this sound is chosen; the image view's
            // selected flag and background are swapped to match.
            if (!selectedPositions.contains(position)) {
                // names are joined with "+" entries, so 9 entries hold 5 names
                if (selectedNames.size() < 9) {
                    // The tapped cell is marked in place; getView repeats the same marking when
                    // the cell is rebound.
                    view.findViewById(R.id.itemImage).setBackgroundResource(R.drawable.ic_zbg_yuan);
                    view.findViewById(R.id.itemImage).setSelected(true);
                    updateSelectedNames(name, 0);
                    selectedPositions.add(position);
                } else {
                    Toast.makeText(this, "最多只能同时播放5个", Toast.LENGTH_SHORT).show();
                }
            } else {
                view.findViewById(R.id.itemImage).setBackgroundResource(R.drawable.ic_kbg_yuan);
                view.findViewById(R.id.itemImage).setSelected(false);
                // Removal goes by name, so selectedNames loses the entry and one neighbouring "+".
                updateSelectedNames(name, 1);
                // remove(int) takes the list index i, not the grid position, and == compares an
                // unboxed Integer with the int.
                for (int i = 0; i < selectedPositions.size(); i++) {
                    if (selectedPositions.get(i) == position) {
                        selectedPositions.remove(i);
                    }
                }

            }
        } else {
            Toast.makeText(this, "请先关闭音频再重新选择", Toast.LENGTH_SHORT).show();
        }

    }

    // action 0 adds the name, any other value removes it together with its "+" separator
    private void updateSelectedNames(String name, int action) {
        if (selectedNames != null) {
            if (action == 0) {
                // The first name goes in bare and later ones follow a "+": adding A then B gives
                // [A, +, B].
                if (selectedNames.size() == 0) {
                    selectedNames.add(name);
                } else {
                    selectedNames.add("+");
                    selectedNames.add(name);
                }
            } else {
                for (int i = 0; i < selectedNames.size(); i++) {
                    if (selectedNames.get(i).equals(name)) {
                        // A last name also drops the "+" before it: [A, +, B] without B becomes
                        // [A]; a lone [A] just becomes empty.
                        if (i == selectedNames.size() - 1) {
                            selectedNames.remove(i);
                            if (selectedNames.size() > 0) {
                                selectedNames.remove(i - 1);
                            }
                        } else {
                            // Otherwise the "+" after it moves into slot i and is removed too: [A,
                            // +, B, +, C] without B becomes [A, +, C], without A becomes [B, +,
                            // C].
                            selectedNames.remove(i);
                            if (selectedNames.size() > i) {
                                selectedNames.remove(i);
                            }
                        }
                    }
                }
            }
            // The adapter is handed the list again after each add or remove.
            selectedAdapter.setData(selectedNames);
        }
    }

    protected void onDestroy() {
        // Puts SleepTimer back to the 5-minute default the label starts with, so the next screen
        // using it doesn't inherit this pick.
        SleepTimer.setMinutes(5);
        stopPlayback();
        resetPlayState();
        if (this.selectedPositions != null) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                SoundManager.instance.selectTrack(1, selectedPositions.get(i));
            }
        }
        super.onDestroy();
    }

}
