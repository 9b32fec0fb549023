/*
 * A plain holder for one music row, filled from the database and read by MusicPlayerActivity. The
 * name selects the raw sound and starts the list label; the image name selects the drawable; the
 * status decides between playing the sound and the rewarded unlock.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;

import java.sql.Timestamp;

/**
 * One row of the music table: the sound's name (its res/raw name), its head image's drawable name
 * and its status, "lock" or "unlock".
 */
public class ASong {

    Context m_context;
    private long m_uid;
    private Timestamp m_timestamp;
    private String m_strName;
    private String m_str_short_description;
    private String m_str_imghead;
    /**
     * Compared with "lock"; every other value counts as playable.
     */
    private String m_str_status;

    public ASong(Context context) {
        m_context = context;
    }

    /**
     * Sent with the unlock request and matched against the uid that comes back after the reward.
     */
    public long getM_uid() {
        return m_uid;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    public void setM_timestamp(Timestamp m_timestamp) {
        this.m_timestamp = m_timestamp;
    }

    public String getM_strName() {
        return m_strName;
    }

    public void setM_strName(String m_strName) {
        this.m_strName = m_strName;
    }

    public void setM_str_short_description(String m_str_short_description) {
        this.m_str_short_description = m_str_short_description;
    }

    public String getM_str_imghead() {
        return m_str_imghead;
    }

    public void setM_str_imghead(String m_str_imghead) {
        this.m_str_imghead = m_str_imghead;
    }

    public String getM_str_status() {
        return m_str_status;
    }

    public void setM_str_status(String m_str_status) {
        this.m_str_status = m_str_status;
    }
}
