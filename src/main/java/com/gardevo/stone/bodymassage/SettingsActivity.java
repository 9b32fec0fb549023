/*
 * Lets the user toggle the mute and boost options, and saves each one to the bodymassage_pref
 * preferences as soon as its switch changes. Preferences are loaded before the switches are set
 * from them, and they are loaded again in onResume. A banner ad is shown only to users who pass
 * neither the white-list check nor the premium check.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

public class SettingsActivity extends Activity {

    Context           m_context;
    AToast            m_aToast;
    AppPref           m_appPref;

    AHardwareFingerprint m_hard;
    boolean m_bAD     = false;


    Switch            m_swBoost;
    Switch            m_swMute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        m_context = this;
        m_aToast  = new AToast(m_context);

        m_appPref = new AppPref(m_context,"bodymassage_pref");
        m_appPref.LoadPref();
        m_swMute = findViewById(R.id.swMute);
        // The listener is attached before the stored state is applied, so restoring a checked
        // switch below calls it and saves the same value back.
        m_swMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked ) {
                    m_appPref.setM_bmute(true);
                } else {
                    m_appPref.setM_bmute(false);
                }
                m_appPref.SavePref();
            }
        });
        // Only a true value is pushed to the switch; false leaves the switch in its layout default
        // state.
        if(m_appPref.isM_bmute()){
            m_swMute.setChecked(true);
        }
        m_swBoost = findViewById(R.id.swBoost);
        m_swBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                m_appPref.setM_bboost(isChecked);
                m_appPref.SavePref();
            }
        });
        if(m_appPref.isM_bboost()){
            m_swBoost.setChecked(true);
        }
        // The back label is optional in the layout, hence the null check; tapping it just closes
        // this screen.
        TextView tvStep = findViewById(R.id.tvUpStep);
        if(tvStep != null){
            tvStep.setText("<<");
            tvStep.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        m_hard = new AHardwareFingerprint(m_context);
        boolean wl = m_hard.check_white_list();
        HandMassageApplication.AppContainer appContainer =       ((HandMassageApplication) getApplication())
                .appContainer;
        // Ads are enabled only when both checks fail; e.g. a white-listed device without premium
        // still sees no ad.
        if(!wl && !appContainer.trivialDriveRepository.check_prem_pro()) m_bAD = true;

        if(m_bAD){
            // ad
            AdView adView=findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the stored values into m_appPref, but the switches are not updated from them
        // here.
        m_appPref.LoadPref();
    }

}
