/*
 * Lets the user pick a session timer of 1, 5, 10 or 15 minutes, or no timer, and writes the choice
 * directly into MainActivity's static timer fields before closing. Each option greys its own
 * label, calls SetMainActivityTimer and finishes, so the new value is already in place when this
 * screen closes. A banner ad is shown only when the device is neither white-listed nor premium. A
 * back label closes the screen without changing the timer.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

public class TimerActivity extends Activity {

    Context            m_context;
    AToast             m_aToast;
    AHardwareFingerprint m_hard;
    TextView           m_tvBuyRemoveAd_UnlimitTask;
    /**
     * Replaces the shared timer state. m_nTimer becomes nMin times 60, e.g. 5 gives 300 and 0
     * gives 0 for no timer. The vibration mode resets to 0, and any running countdown is cancelled
     * so it cannot keep running on the old value.
     */
    void SetMainActivityTimer(int nMin) {

        MainActivity.m_nTimer = nMin * 60;
        MainActivity.m_vibration_mode = 0;
        if (MainActivity.m_cdTimer != null)
		{
            MainActivity.m_cdTimer.cancel();
		}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        m_context = this;
        m_aToast  = new AToast(m_context);

        final TextView m_tv1min = findViewById(R.id.tvTimer1min);
        final TextView m_tv5mins = findViewById(R.id.tvTimer5mins);
        final TextView m_tv10mins = findViewById(R.id.tvTimer10mins);
        final TextView m_tv15mins = findViewById(R.id.tvTimer15mins);
        final TextView m_tvNoTimer = findViewById(R.id.tvNoTimer);
        // Each option view is optional in the layout, so a missing one is skipped instead of
        // causing a null dereference.
        if(m_tv1min != null) {

        	m_tv1min.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                   // Greying the tapped label gives brief feedback before finish closes the
                   // screen.
                   m_tv1min.setTextColor(getResources().getColor(R.color.gray));
            	   SetMainActivityTimer(1);
            	    finish();
            	}
        	});

		}

        if(m_tv5mins != null) {
        	m_tv5mins.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                   m_tv5mins.setTextColor(getResources().getColor(R.color.gray));
            	   SetMainActivityTimer(5);
                   finish();
            	}
        	});

		}

        if(m_tv10mins != null) {
        	m_tv10mins.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                   m_tv10mins.setTextColor(getResources().getColor(R.color.gray));
            	   SetMainActivityTimer(10);
                   finish();
            	}
        	});

		}

        if(m_tv15mins != null) {
        	m_tv15mins.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                   m_tv15mins.setTextColor(getResources().getColor(R.color.gray));
            	   SetMainActivityTimer(15);
                   finish();
            	}
        	});

		}

        if(m_tvNoTimer != null) {
        	m_tvNoTimer.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                   m_tvNoTimer.setTextColor(getResources().getColor(R.color.gray));
            	   // Zero clears the timer, and the running countdown is still cancelled.
            	   SetMainActivityTimer(0);
                   finish();
            	}
        	});

		}

        m_hard = new AHardwareFingerprint(m_context);
        boolean wl = m_hard.check_white_list();
        HandMassageApplication.AppContainer appContainer =       ((HandMassageApplication) getApplication())
                .appContainer;
        // Both checks must fail for the banner to load, so a white-listed or premium user gets no
        // ad.
        if(!wl && !appContainer.trivialDriveRepository.check_prem_pro()){
            // ad
            AdView adView=findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        
        // Leaves without calling SetMainActivityTimer, so the current timer stays as it was.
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
    }
}
