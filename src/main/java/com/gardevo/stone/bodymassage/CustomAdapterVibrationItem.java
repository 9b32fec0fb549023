/*
 * Feeds a RecyclerView with one row per vibration step of an AVibrationItemList. Each row shows a
 * progress bar scaled to the step's duration, plus amplitude, duration and pause labels.
 */
package com.gardevo.stone.bodymassage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.stone.mylibrary.AVibrationItemList;

public class CustomAdapterVibrationItem extends RecyclerView.Adapter<CustomAdapterVibrationItem.ViewHolder>  {

    private Context m_context;
    private AVibrationItemList m_list;

    public CustomAdapterVibrationItem(Context context, AVibrationItemList list) {
        m_context = context;
        m_list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_item_vibration_item, parent, false);
        // Views are resolved once per holder, so each bind only sets values; the button is found
        // here but gets no listener or data.
        final ViewHolder vh = new ViewHolder(view);
        vh.m_btnVibrationItem = view.findViewById(R.id.btnItem);
        vh.m_progress = view.findViewById(R.id.pbVibrationItem);
        vh.m_tvAmp = view.findViewById(R.id.tvAmp);
        vh.m_tvDuration = view.findViewById(R.id.tvDuration);
        vh.m_tvPause = view.findViewById(R.id.tvPause);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Max is set before progress so that, when a holder is reused, the progress is clamped
        // against this row's duration rather than the previous row's. For example, a duration of
        // 500 with progress 250 draws half full.
        holder.m_progress.setMax(m_list.get_duration(position));
        holder.m_progress.setProgress(m_list.GetCurrentProgress(position));
        // For amplitude 128, duration 500 and pause 200 the labels read "A:128", "D:500" and
        // "P:200"; the pause value is formatted as a long.
        holder.m_tvAmp.setText("A:"+Integer.toString(m_list.GetAmp(position)));
        holder.m_tvDuration.setText("D:"+Integer.toString(m_list.get_duration(position)));
        holder.m_tvPause.setText("P:"+Long.toString(m_list.GetPause(position)));
    }

    @Override
    public int getItemCount() {
        return m_list.GetSize();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageButton m_btnVibrationItem;
        public ProgressBar m_progress;
        public TextView m_tvAmp;
        public TextView m_tvPause;
        public TextView m_tvDuration;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
