/*
 * Shows the rows of the music table in a list and plays the chosen sound through one static
 * MusicPlayer shared by every instance of this screen. Because that player outlives the activity,
 * a later visit can still stop the sound started by an earlier one. load_list reads the rows into
 * m_songs and builds the adapter from them in the same order, so a list position is also an index
 * into m_songs. The unlock round trip goes out with REWARD_REQUEST and comes back through
 * onActivityResult, which reloads the list before it looks the sound up.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.ASong;
import com.gardevo.stone.mylibrary.ASongList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the background sounds of the music table. An unlocked sound plays looping; a locked one
 * opens RewardedActivity, and the reward unlocks and plays it.
 */
public class MusicPlayerActivity extends Activity {

    /**
     * Plays one sound from res/raw, looping, and keeps it going after this screen closes.
     */
    public static class MusicPlayer {
        /**
         * Null whenever nothing is playing; stopMusic resets it, so it never points at a released
         * player.
         */
        MediaPlayer m_mediaPlayer;

        void playMusic(Context context, String strName) {
            // Releasing the previous player first keeps at most one sound playing per MusicPlayer.
            stopMusic();
            // The sound is found by name in res/raw, so the name in the music table must match a
            // raw file name.
            int resId = context.getResources().getIdentifier(strName, "raw", context.getPackageName());
            // create gives null when the sound cannot be prepared; nothing plays then.
            m_mediaPlayer = MediaPlayer.create(context.getApplicationContext(), resId);
            if (m_mediaPlayer != null) {
                // Looping means the sound only ends through stopMusic or the next playMusic.
                m_mediaPlayer.setLooping(true);
                m_mediaPlayer.start();
            }
        }

        public void stopMusic() {
            if (m_mediaPlayer != null) {
                m_mediaPlayer.stop();
                m_mediaPlayer.release();
                m_mediaPlayer = null;
            }
        }
    }

    /**
     * Static, so the playing sound and the means to stop it survive the activity; onCreate only
     * creates it when none exists.
     */
    public static MusicPlayer mServ;

    /**
     * Matched in onActivityResult to tell the reward result from any other.
     */
    static final int REWARD_REQUEST = 7;
    Context m_context;
    AHardwareFingerprint m_hard;
    DBBodyMassage m_db;
    ASongList m_songs;
    ListView m_lvMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        m_context = this;
        if (mServ == null) {
            mServ = new MusicPlayer();
        }
        m_db = new DBBodyMassage(m_context);

        m_lvMusic = findViewById(R.id.lvMusic);
        load_list();
        m_lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because load_list builds the adapter rows from m_songs in the same order.
                ASong song = m_songs.get(position);
                // Any status other than "lock", including "unlock", plays directly.
                if (song.getM_str_status().equals("lock")) {
                    Intent intent = new Intent(MusicPlayerActivity.this, RewardedActivity.class);
                    intent.putExtra("sound_name", song.getM_strName());
                    // onActivityResult reads the uid back from the result data under this same
                    // key.
                    intent.putExtra("uid", song.getM_uid());
                    intent.putExtra("img_name", song.getM_str_imghead());
                    startActivityForResult(intent, REWARD_REQUEST);
                } else {
                    mServ.playMusic(m_context, song.getM_strName());
                }
            }
        });

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        tvUpStep.setText("<<");
        tvUpStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final HandMassageApplication.AppContainer appContainer = ((HandMassageApplication) this.getApplication()).appContainer;
        m_hard = new AHardwareFingerprint(m_context);
        // Checked once, here; a purchase that becomes known after onCreate does not hide the
        // banner on this screen.
        if (!m_hard.check_white_list() && !appContainer.trivialDriveRepository.check_prem_pro()) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Each row shows the sound's head image and its name with its lock state.
     */
    void load_list() {
        // Replacing m_songs keeps the taps in step with the rows that are shown after a reload.
        m_songs = m_db.get_music_list();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ASong song : m_songs) {
            Map<String, Object> row = new HashMap<>();
            // getIdentifier gives 0 when no drawable has that name.
            row.put("img", getResources().getIdentifier(song.getM_str_imghead(), "drawable", getPackageName()));
            // For example, a sound named rain with status lock shows as "rain (lock)".
            row.put("text", song.getM_strName() + " (" + song.getM_str_status() + ")");
            rows.add(row);
        }
        // activity_list_item provides an icon and a text1 view; the keys map "img" to the icon and
        // "text" to the text.
        m_lvMusic.setAdapter(new SimpleAdapter(m_context, rows, android.R.layout.activity_list_item,
                new String[]{"img", "text"}, new int[]{android.R.id.icon, android.R.id.text1}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, cancelled results and other request codes are ignored.
        if (requestCode == REWARD_REQUEST && resultCode == RESULT_OK && data != null) {
            // -1 when the result carries no uid; it is still passed on to update_song_status.
            long uid = data.getLongExtra("uid", -1);
            if (m_db.update_song_status(uid, "unlock")) {
                // Reloading before the search lets the list show the new status and refreshes
                // m_songs for later taps.
                load_list();
                // Each match restarts the player, so if several rows shared the uid only the last
                // would keep playing.
                for (ASong song : m_songs) {
                    if (song.getM_uid() == uid) {
                        mServ.playMusic(m_context, song.getM_strName());
                    }
                }
            }
        }
    }
}
