/*
 * Lists the given strings one per row item, each entry being either a name or a separator shown as
 * its own text. The list is kept by reference; setData swaps it and redraws every item, so a
 * caller that changes the old list in place must still call setData, or the rows go stale.
 */
package com.example.chenxiang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chenxiang.R;

import java.util.List;

/**
 * The names of the chosen sounds and the "+" between them, in a row.
 */
public class SelectedSoundAdapter extends RecyclerView.Adapter<SelectedSoundAdapter.ViewHolder> {
    private List<String> entries;

    public SelectedSoundAdapter(List<String> entries) {
        this.entries = entries;
    }

    public void setData(List<String> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_sound_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.selected_text);
        }
    }
}
