/*
 * Shows the about screen with a privacy-policy link and a back control. It loads a banner ad only
 * when both the hardware white-list check and the premium check from the application's container
 * fail.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

public class AboutActivity extends Activity {
    Context m_context;
    AToast m_aToast;
    AHardwareFingerprint m_hard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        m_context   = this;
        m_aToast    = new AToast(m_context);
        TextView text_view_privacy = findViewById(R.id.tvPrivacyPolicy);
        if (null != text_view_privacy) {
            text_view_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SINGLE_TOP reuses a PrivacyActivity already on top of the stack. Finishing
                    // here means going back from the privacy screen skips the about screen.
                    startActivity(new Intent(AboutActivity.this, PrivacyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    AboutActivity.this.finish();
                }
            });
        }

        TextView text_view_up_button = findViewById(R.id.tvUpStep);
        if (null != text_view_up_button) {
            // The label is set in code; tapping it only finishes the activity, returning to
            // whatever started it.
            text_view_up_button.setText("<<");
            text_view_up_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity.this.finish();
                }
            });
        }
        // The cast throws ClassCastException unless the application object is a
        // HandMassageApplication.
        final HandMassageApplication.AppContainer appContainer = ((HandMassageApplication)this.getApplication()).appContainer;
        m_hard = new AHardwareFingerprint(m_context);
        // A white-listed device or a premium purchase each suppresses the ad; only when both
        // checks fail is the view made visible and a request loaded.
        if(!m_hard.check_white_list() && !appContainer.trivialDriveRepository.check_prem_pro()) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
