/*
 * Follows background music from the main drawer to the music list, through a rewarded-ad unlock,
 * to playback in the music service and back to Stop on the main screen. The locked row sends its
 * sound name and uid to RewardedActivity for a result; the watch button returns the same uid, and
 * delivering that result marks the sound unlocked in the database and starts it looping. Stop on
 * the main screen then releases the player and clears the service's reference.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Background music unlocked through a rewarded ad, and Stop on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void aLockedSoundIsUnlockedByTheRewardedAdThenPlaysLoopingUntilMainStops() throws Exception {
        // Closes a DBBodyMassage before the test, as PatternsTest does before each of its tests.
        new DBBodyMassage(RuntimeEnvironment.getApplication()).Close();
        // Each media source reports 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = LaunchTest.startToMain().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_background_music, 0);
        MusicPlayerActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = music.findViewById(R.id.lvMusic);
        assertEquals(11, list.getAdapter().getCount());

        // Row 1 is locked here, so clicking it starts RewardedActivity for a result instead of
        // playing.
        list.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult reward = shadowOf(music).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), reward.intent.getComponent().getClassName());
        assertEquals("bird", reward.intent.getStringExtra("sound_name"));
        long uid = reward.intent.getLongExtra("uid", -1);

        RewardedActivity rewarded = Robolectric.buildActivity(RewardedActivity.class, reward.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button watch = rewarded.findViewById(R.id.btn_watch);
        assertEquals("watch", watch.getText().toString());
        // Watching ends the rewarded screen with RESULT_OK and hands back the uid it was given,
        // which tells the music screen which row to unlock.
        watch.performClick();
        assertTrue(rewarded.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rewarded).getResultCode());
        Intent result = shadowOf(rewarded).getResultIntent();
        assertEquals(uid, result.getLongExtra("uid", -1));

        // Delivered for the intent that was started, since receiveResult matches it against the
        // pending request.
        shadowOf(music).receiveResult(reward.intent, Activity.RESULT_OK, result);
        assertEquals("unlock", new DBBodyMassage(music).get_music_list().get(1).getM_str_status());
        MediaPlayer player = MusicPlayerActivity.mServ.m_mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The player plays the raw resource named by the sound name, bird.
        assertEquals(music.getResources().getIdentifier("bird", "raw", music.getPackageName()), shadowOf(player).getSourceResId());

        shadowOf(main).clickMenuItem(R.id.itemStop);
        main.m_exit = true;
        // Stop releases the player, leaving it in END, and nulls the service's reference.
        assertNull(MusicPlayerActivity.mServ.m_mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
