/*
 * Shows one icon per drawable id in the given list, marks the icon at selectedPosition as selected
 * and fully opaque, and dims the rest to 0.4. Taps are reported to an optional listener by
 * position. Changing the selection does not redraw by itself: callers set the position and then
 * call refresh, which rebinds every row.
 */
package com.example.chenxiang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.chenxiang.R;

import java.util.ArrayList;

/**
 * The row of sound icons; the selected one is shown at full strength, the others dimmed.
 */
public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ViewHolder> {
    private ArrayList<Integer> icons;
    /**
     * Starts at 0, so the first icon is highlighted until it is set; a value outside the list
     * highlights none.
     */
    private int selectedPosition = 0;
    private OnModeClickListener onModeClickListener;

    public interface OnModeClickListener {
        void onModeClick(int position);
    }

    public ModeAdapter(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    public void setOnModeClickListener(OnModeClickListener onModeClickListener) {
        this.onModeClickListener = onModeClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mode_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.icon.setImageResource(icons.get(position));
        holder.icon.setSelected(position == selectedPosition);
        holder.icon.setAlpha(position == selectedPosition ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModeClickListener != null) {
                    // Reads the holder's position at tap time rather than the bound one, so a
                    // holder reused for another row reports the row it shows now; with no listener
                    // set the tap is ignored.
                    onModeClickListener.onModeClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mode_icon);
        }
    }
}
