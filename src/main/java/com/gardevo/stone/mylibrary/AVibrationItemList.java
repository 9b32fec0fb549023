package com.gardevo.stone.mylibrary;

import java.util.ArrayList;

/**
 * The items of one pattern, a progress value per item for its progress bar, and the index of the
 * item to play next, which wraps to 0 after the last item.
 */
public class AVibrationItemList {

    private final ArrayList<AVibrationItem> m_list = new ArrayList<>();
    private final ArrayList<Integer> m_progress = new ArrayList<>();
    private int m_nCurrentIndex = 0;

    public AVibrationItemList() {
    }

    public void add_record(AVibrationItem item) {
        m_list.add(item);
        m_progress.add(0);
    }

    /**
     * Returns the new item, whose uid the caller sets once the row is stored.
     */
    public AVibrationItem AddVibrationItem(long nPatternID, int nAmp, int nDuration, long nPause) {
        add_record(new AVibrationItem());
        update_vibration_item(m_list.size() - 1, 0, nPatternID, nAmp, nDuration, nPause);
        return m_list.get(m_list.size() - 1);
    }

    public void update_vibration_item(int position, long uid, long nPatternID, int nAmp, int nDuration, long nPause) {
        AVibrationItem item = m_list.get(position);
        item.setM_uid(uid);
        item.setM_pattern_id(nPatternID);
        item.setM_nItemAmp(nAmp);
        item.setM_nItemDuration(nDuration);
        item.setM_nItemPause(nPause);
    }

    public void RemoveRecord(int position) {
        m_list.remove(position);
        m_progress.remove(position);
    }

    public AVibrationItem GetVibrationItem(int position) {
        return m_list.get(position);
    }

    public long GetUID(int position) {
        return m_list.get(position).getM_uid();
    }

    public int GetAmp(int position) {
        return m_list.get(position).getM_nItemAmp();
    }

    public int get_duration(int position) {
        return m_list.get(position).getM_nItemDuration();
    }

    public long GetPause(int position) {
        return m_list.get(position).getM_nItemPause();
    }

    public int GetCurrentProgress(int position) {
        return m_progress.get(position);
    }

    public void SetCurrentProgress(int position, int nProgress) {
        m_progress.set(position, nProgress);
    }

    public void SetAllCurrentProgressZero() {
        for (int i = 0; i < m_progress.size(); i++) {
            m_progress.set(i, 0);
        }
    }

    public int GetSize() {
        return m_list.size();
    }

    /**
     * The item to play now. An index left past the end by a removal starts again at 0.
     */
    public AVibrationItem GetVibrationItemSeq() {
        if (m_nCurrentIndex >= m_list.size()) {
            m_nCurrentIndex = 0;
        }
        return m_list.get(m_nCurrentIndex);
    }

    public int getM_nCurrentIndex() {
        return m_nCurrentIndex;
    }

    public void VibrationItemIndexPlusPlus() {
        m_nCurrentIndex++;
        if (m_nCurrentIndex >= m_list.size()) {
            m_nCurrentIndex = 0;
        }
    }
}
