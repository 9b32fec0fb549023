/*
 * Chooses the first screen on each start. It compares the version code stored in the bodymassage
 * purchase preferences with the build's version code. This launcher shows no layout and finishes
 * once it has started the next activity.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardevo.stone.mylibrary.APrefPurchase;

public class LaunchActivity extends Activity {

	private Context      m_context;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        m_context = this;

        APrefPurchase m_prefPurchase = new APrefPurchase(m_context, "bodymassage");
        m_prefPurchase.LoadPrefPurchase();
        //
        //  check first launch
        //
        if ( m_prefPurchase.getM_versionCode() < BuildConfig.VERSION_CODE ) {
        	// The new code is saved before leaving, so GetStartedActivity appears once per
        	// version. For example, with stored 5 and build 6 it is shown, and the next start sees
        	// 6 and goes to MainActivity.
        	m_prefPurchase.setM_versionCode(BuildConfig.VERSION_CODE);
        	m_prefPurchase.SavePrefPurchase();
        	Intent intent = new Intent(this, GetStartedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            
            this.finish();
        }
        else {
			Intent intent = new Intent(this, MainActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        
	        this.finish();
        }
    }
    
}
