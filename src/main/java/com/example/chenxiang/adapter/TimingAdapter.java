/*
 * Shows each timer length as a row item with its minutes plus 分钟 and highlights the selected row
 * in the same yellow as the ring fill. Taps are reported to an optional listener. As in
 * ModeAdapter, setSelectedPosition only stores the value, and refresh rebinds the rows.
 */
package com.example.chenxiang.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chenxiang.R;

import java.util.ArrayList;

/**
 * The timer lengths in minutes; the ninth and last one is shown as 无限.
 */
public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.ViewHolder> {
    /**
     * A position, not a value: the item at index 8 reads 无限 whatever number the list holds there,
     * so the list needs at least nine entries for it to appear.
     */
    private static final int UNLIMITED = 8;
    private ArrayList<Integer> options;
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TimingAdapter(ArrayList<Integer> options) {
        this.options = options;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A value of 15 at any other position shows as 15分钟.
        holder.text.setText(position == UNLIMITED ? "无限" : options.get(position) + "分钟");
        holder.text.setSelected(position == selectedPosition);
        holder.text.setTextColor(position == selectedPosition ? Color.rgb(255, 214, 102) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is taken at tap time, so a recycled holder reports the row it
                    // now shows; without a listener the tap does nothing.
                    onItemClickListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.timing_text);
        }
    }
}
