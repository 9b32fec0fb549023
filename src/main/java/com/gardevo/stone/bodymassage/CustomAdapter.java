/*
 * Feeds a RecyclerView with one row per vibration pattern, showing each pattern's name; both the
 * row count and the names come from the APatternVibrationList given to the constructor.
 */
package com.gardevo.stone.bodymassage;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.stone.mylibrary.APatternVibrationList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>  {

    private Context m_context;
    private APatternVibrationList m_list;
    private Handler handler = new Handler();
    int pStatus = 0;

    public CustomAdapter(Context context) {
        m_context = context;
    }

    public CustomAdapter(Context context, APatternVibrationList list) {
        m_context = context;
        m_list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The name view is looked up once per holder, so binding only sets text.
        vh.m_tvPatternName = view.findViewById(R.id.tvPatternName);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes m_list directly, so it must stay below GetSize().
        holder.m_tvPatternName.setText(m_list.GetPatternName(position));
    }

    @Override
    public int getItemCount() {
        return m_list.GetSize();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView     m_tvPatternName;


        public ViewHolder(View view) {
            super(view);
        }

    }
}
