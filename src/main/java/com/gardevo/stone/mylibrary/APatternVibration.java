/*
 * A plain holder for one pattern row; APatternVibrationList reads its uid and name by position.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;

import java.sql.Timestamp;

/**
 * One named vibration pattern; its uid is the pattern_id of its items.
 */
public class APatternVibration {

    Context m_context;
    /**
     * Sent as PatternID to VibrationItemListActivity and used to delete the pattern.
     */
    private long m_uid;
    private Timestamp m_timeStamp;
    private String m_strPatternName;

    public APatternVibration(Context context) {
        m_context = context;
    }

    public long getM_uid() {
        return m_uid;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    public void setM_timeStamp(Timestamp m_timeStamp) {
        this.m_timeStamp = m_timeStamp;
    }

    public String getM_strPatternName() {
        return m_strPatternName;
    }

    public void setM_strPatternName(String m_strPatternName) {
        this.m_strPatternName = m_strPatternName;
    }
}
