/*
 * Wraps an ArrayList so screens reach records by adapter position; each getter throws for a
 * position outside 0 to GetSize()-1.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;

import java.util.ArrayList;

/**
 * The patterns, in the order they were added.
 */
public class APatternVibrationList {

    Context m_context;
    private final ArrayList<APatternVibration> m_list = new ArrayList<>();

    public APatternVibrationList(Context context) {
        m_context = context;
    }

    /**
     * There is no duplicate check; a record added twice shows twice.
     */
    public void add_record(APatternVibration record) {
        m_list.add(record);
    }

    public String GetPatternName(int position) {
        return m_list.get(position).getM_strPatternName();
    }

    public long GetUID(int position) {
        return m_list.get(position).getM_uid();
    }

    public int GetSize() {
        return m_list.size();
    }
}
