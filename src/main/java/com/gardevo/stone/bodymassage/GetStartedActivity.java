/*
 * Shows the introduction screen. Its button opens MainActivity and closes this screen, and the
 * back label only closes it. The privacy-policy text gets link handling so that its links respond
 * to taps.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardevo.stone.mylibrary.AToast;

public class GetStartedActivity extends Activity {

	AToast              m_aToast;
	Context             m_context;
	Handler             m_handler;
	Button              m_btnGetStarted;
	
	//
	//  launch to this activity
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getstarted);
		
		m_context = this;
		m_handler = new Handler(Looper.getMainLooper());
		m_aToast = new AToast(m_context);

    	m_btnGetStarted = this.findViewById(R.id.btnGetStarted);
    	if ( m_btnGetStarted != null ) {
	    	m_btnGetStarted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// SINGLE_TOP reuses a MainActivity that is already on top of the stack instead
					// of creating a second one. Calling finish() right after keeps this intro out
					// of the back stack, so Back does not return to it.
					startActivity(new Intent(GetStartedActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
				}
	    	});
    	}
    	TextView m_tv1 = findViewById(R.id.tvPrivacyPolicy);
    	if ( m_tv1 != null ) {
        	// Without a movement method, links in this text are drawn but tapping them does
        	// nothing.
        	m_tv1.setMovementMethod(LinkMovementMethod.getInstance());
    	}
    	
	    m_tv1 = findViewById(R.id.tvUpStep);
	    if ( m_tv1 != null ) {
	    	m_tv1.setText("<<");
	         m_tv1.setOnClickListener(new View.OnClickListener() {
	
	       	     @Override
	       	     public void onClick(View arg0) {
	       	    	 GetStartedActivity.this.finish();
	       	     }
	        });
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
