/*
 * Shows a popup-sized screen that offers a rewarded ad in exchange for the item identified by the
 * uid extra. onCreate reads the sound name, uid and image name from the launching intent, shows
 * the matching drawable, starts loading the ad and shrinks the window, and the watch button then
 * plays the ad. When the ad reports a reward, the uid is sent back with RESULT_OK and the screen
 * closes.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.gardevo.stone.mylibrary.ARewardedAd;

public class RewardedActivity extends Activity {
    Context m_context;
    ImageView m_img_head;
    String m_str_img_name;
    String m_str_sound_name;

    DBBodyMassage m_db;
    Long m_uid;
    ARewardedAd m_aRewardedAd;
    Button m_btn_watch;

    Button m_btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded);

        m_context = this;
        m_img_head = findViewById(R.id.img_head);

        m_db = new DBBodyMassage(m_context);

        Intent intent = getIntent();
        m_str_sound_name = intent.getStringExtra("sound_name");
        // A missing uid extra yields 0, and that 0 is what gets returned on reward.
        m_uid = intent.getLongExtra("uid",0);
        m_str_img_name = intent.getStringExtra("img_name");


        m_img_head.setImageResource(getImageId(m_str_img_name));

        m_aRewardedAd = new ARewardedAd(
                "YOUR_REWARDED_AD_UNIT_ID",
                this,
                new ARewardedAd.RewardedCallBack() {
                    @Override
                    public void on_call(String str_type, int error) {
                        // Only the adloaded and earned types act here, and the error argument is
                        // not read.
                        if(str_type.compareTo("adloaded")==0){
                            m_btn_watch.setText("watch");
                        }else if(str_type.compareTo("earned")==0){
                            m_btn_watch.setText("earned");
                            m_btn_watch.setEnabled(false);
                            // The caller gets back the same uid it passed in, so it can tell which
                            // item the reward belongs to.
                            setResult(Activity.RESULT_OK,new Intent().putExtra("uid", m_uid));
                            finish();
                        }
                    }
                });

        m_aRewardedAd.loadRewardedAd();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Both dimensions are cut to 85 percent of the display, e.g. 1080x1920 becomes 918x1632.
        getWindow().setLayout((int) (width*.85), (int) (height*.85));

        m_btn_watch = findViewById(R.id.btn_watch);
        m_btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_aRewardedAd.showRewardedVideo();
            }
        });
    }


    public int getImageId(String imageName) {

        // Looks up drawable/<name> in this package at runtime; Resources.getIdentifier returns 0
        // when no such drawable exists.
        return m_context.getResources().getIdentifier("drawable/" + imageName, null, m_context.getPackageName());

    }
}
