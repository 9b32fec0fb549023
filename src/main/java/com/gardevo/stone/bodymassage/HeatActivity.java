/*
 * Uses the camera flash as a steady light that a label switches between on and off. ledon() opens
 * the camera only when none is held, and ledoff() stops it, releases it and clears the field. So
 * cam is non-null exactly while the light is on. onDestroy releases any camera that is still held.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardevo.stone.mylibrary.AToast;

public class HeatActivity extends Activity {

	AToast              m_aToast;
	Context             m_context;
	/**
	 * Holds the opened camera while the light is on and is null otherwise. Both ledon() and
	 * ledoff() test it.
	 */
	Camera              cam = null;
	
	//
	//  launch to this activity
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heat);
		
		m_context = this;
		m_aToast = new AToast(m_context);
		
		TextView m_tv1 = findViewById(R.id.tvUpStep);
		if ( m_tv1 != null ) {
			m_tv1.setText("<<");
			m_tv1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					HeatActivity.this.finish();
				}
			});
		}

	    final TextView m_tvLight = findViewById(R.id.tvTimer1min);
	    if ( m_tvLight != null ) {
	    	m_tvLight.setText("off");
	    	m_tvLight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( m_tvLight.getText() == "off" ) {
						m_tvLight.setText("on");
						m_tvLight.setTextColor(HeatActivity.this.getResources().getColor(R.color.white));
						// ledoff() first drops any camera still held, so ledon() sees null and
						// opens a new one instead of returning without doing anything.
						ledoff();
						ledon();
					}
					else {
						m_tvLight.setTextColor(HeatActivity.this.getResources().getColor(R.color.grey_500));
						m_tvLight.setText("off");
						ledoff();
					}
				}
	    	});
	    }
	    
	}

    private void ledon() {
        if (cam == null) {
	        cam = Camera.open();
	        // getParameters() returns settings that only take effect once they are passed back
	        // through setParameters(), as done two lines below.
	        Camera.Parameters p = cam.getParameters();
	        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	        cam.setParameters(p);
	        cam.startPreview();
	        // The autofocus callback is empty, so its result is ignored.
	        cam.autoFocus(new Camera.AutoFocusCallback() {
	            // Empty Implementation
	            @Override
	            public void onAutoFocus(boolean success, Camera camera) {
	            }
	        });
        }
    }
    void ledoff() {
        if (cam != null) {
            cam.stopPreview();
            // release() hands the camera back to the system. Clearing cam lets the next ledon()
            // open it again.
            cam.release();
            cam = null;
        }
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A light left on is switched off, so the camera is free again for other apps.
		ledoff();
	}

}
