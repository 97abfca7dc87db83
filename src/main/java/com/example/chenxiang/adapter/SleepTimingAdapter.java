/*
 * Reuses TimingAdapter unchanged and only adapts its click callback: setOnSleepTimingClickListener
 * wraps the given listener in an OnItemClickListener, so it replaces any listener set through
 * setOnItemClickListener, as both share the one field.
 */
package com.example.chenxiang.adapter;

import java.util.ArrayList;

/**
 * TimingAdapter's list of lengths, for the sleep screen's listener.
 */
public class SleepTimingAdapter extends TimingAdapter {

    public interface OnSleepTimingClickListener {
        void onSleepTimingClick(int position);
    }

    public SleepTimingAdapter(ArrayList<Integer> options) {
        super(options);
    }

    public void setOnSleepTimingClickListener(final OnSleepTimingClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onSleepTimingClick(position);
            }
        });
    }
}
