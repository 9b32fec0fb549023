/*
 * Shows the help screen. A button opens the not-vibrating help text in a dialog, and two labels
 * close the screen. The banner ad is then decided from two checks. First
 * AHardwareFingerprint.check_white_list() is called; only if it returns false is check_prem_pro()
 * asked on the repository held by the application's AppContainer. The ad view is shown and loaded
 * only when both return false.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.mylibrary.ADialog;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

public class HelpActivity extends Activity {

	AToast              m_aToast;
	Context             m_context;
	Handler             m_handler;
	Button              m_btnNovibration;
	AHardwareFingerprint m_hard;
	//
	//  launch to this activity
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		m_context = this;
		m_handler = new Handler(Looper.getMainLooper());
		m_aToast = new AToast(m_context);

        // Tapping the privacy-policy label closes this screen, just like the back label below.
        TextView m_tv1 = findViewById(R.id.tvPrivacyPolicy);
        if ( m_tv1 != null ) {
	       	 m_tv1.setOnClickListener(new View.OnClickListener() {
		       	    @Override
		       	    public void onClick(View arg0) {
		       	    	 HelpActivity.this.finish();
		       	    }
	       	 });
	     }

    	m_tv1 = findViewById(R.id.tvUpStep);
    	if ( m_tv1 != null ) {
    	     m_tv1.setText("<<");
    	     m_tv1.setOnClickListener(new View.OnClickListener() {
    	   	     @Override
    	   	     public void onClick(View arg0) {
    	   	    	 HelpActivity.this.finish();
    	   	     }
    	     });
    	 }
    	
    	m_btnNovibration = this.findViewById(R.id.btnNoVibration);
        m_btnNovibration.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View theView) {

	        	// The help text is read from string resources when the button is tapped and shown
	        	// in a new ADialog each time.
	        	new ADialog(m_context).alertDialog(getResources().getString(R.string.not_vibrating_help));
        		
    		}
           });

        m_hard = new AHardwareFingerprint(m_context);
        boolean check_white_list = m_hard.check_white_list();

		//
		//  get the purchase repository
		//  the billingDataSource will have been created
		//
        HandMassageApplication myApplication = (HandMassageApplication)getApplication();
        // Application.onCreate runs before any activity is created, and it builds appContainer, so
        // the field is already set when this activity reads it.
        final HandMassageApplication.AppContainer appContainer = myApplication.appContainer;
        //
        //  check in white list
        //
        if ( ! check_white_list ) {
	        //
	        //  not in white list, double check in premium list
	        //
	        if ( ! appContainer.trivialDriveRepository.check_prem_pro() ) {
		    	// This is reached only when both checks return false. The hidden ad view is made
		    	// visible and given a default request to load.
		    	AdView m_AdView = findViewById(R.id.adView);
		    	m_AdView.setVisibility(View.VISIBLE);
		    	AdRequest adRequest = new AdRequest.Builder().build();
		    	m_AdView.loadAd(adRequest);
	        }
        }
		
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
