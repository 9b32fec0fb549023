/*
 * Holds one vibration step as plain fields read and written through getters and setters; the empty
 * constructor leaves every number at 0 and the timestamp null until a caller fills them in.
 */
package com.gardevo.stone.mylibrary;

import java.sql.Timestamp;

/**
 * One step of a vibration pattern: amplitude (0..255), duration and pause in ms.
 */
public class AVibrationItem {

    /**
     * Stays 0 for an item made by AVibrationItemList.AddVibrationItem until the caller sets it
     * once the row is stored.
     */
    private long m_uid;
    private Timestamp m_timestamp;
    /**
     * Links the step to its pattern; AVibrationItemList.AddVibrationItem fills it from nPatternID.
     */
    private long m_pattern_id;
    private int m_nItemAmp;
    private int m_nItemDuration;
    /**
     * A long, unlike the int duration; AVibrationItemList.GetPause returns it as is.
     */
    private long m_nItemPause;

    public AVibrationItem() {
    }

    public long getM_uid() {
        return m_uid;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    public Timestamp getM_timestamp() {
        return m_timestamp;
    }

    public void setM_timestamp(Timestamp m_timestamp) {
        this.m_timestamp = m_timestamp;
    }

    public long getM_pattern_id() {
        return m_pattern_id;
    }

    public void setM_pattern_id(long m_pattern_id) {
        this.m_pattern_id = m_pattern_id;
    }

    public int getM_nItemAmp() {
        return m_nItemAmp;
    }

    public void setM_nItemAmp(int m_nItemAmp) {
        this.m_nItemAmp = m_nItemAmp;
    }

    public int getM_nItemDuration() {
        return m_nItemDuration;
    }

    public void setM_nItemDuration(int m_nItemDuration) {
        this.m_nItemDuration = m_nItemDuration;
    }

    public long getM_nItemPause() {
        return m_nItemPause;
    }

    public void setM_nItemPause(long m_nItemPause) {
        this.m_nItemPause = m_nItemPause;
    }
}
