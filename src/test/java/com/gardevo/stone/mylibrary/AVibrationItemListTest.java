/*
 * Checks that AVibrationItemList's play position steps through the items and wraps to the start,
 * and that per-item progress moves with the items when one is removed.
 */
package com.gardevo.stone.mylibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * The play order and the per-item progress that VibrationItemListActivity's Play rests on.
 */
public class AVibrationItemListTest {

    @Test
    public void playIndexRunsTheItemsInTurnWrapsAndSurvivesARemoval() {
        AVibrationItemList list = new AVibrationItemList();
        list.AddVibrationItem(1, 10, 100, 50);
        list.AddVibrationItem(1, 20, 200, 60);
        list.AddVibrationItem(1, 30, 300, 70);
        int[] played = new int[4];
        // Four reads over three items: the fourth read wraps back to the first, giving amplitudes
        // 10, 20, 30, 10.
        for (int i = 0; i < played.length; i++) {
            played[i] = list.GetVibrationItemSeq().getM_nItemAmp();
            list.VibrationItemIndexPlusPlus();
        }
        assertEquals("[10, 20, 30, 10]", Arrays.toString(played));

        list.SetCurrentProgress(2, 150);
        // Removing item 0 moves item 2's progress of 150 to index 1, and the play position then
        // yields amplitude 30.
        list.RemoveRecord(0);
        assertEquals(150, list.GetCurrentProgress(1));
        assertEquals(30, list.GetVibrationItemSeq().getM_nItemAmp());
        list.RemoveRecord(1);
        assertEquals(20, list.GetVibrationItemSeq().getM_nItemAmp());
        list.SetAllCurrentProgressZero();
        assertEquals(0, list.GetCurrentProgress(0));
    }
}
