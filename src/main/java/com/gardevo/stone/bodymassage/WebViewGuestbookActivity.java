/*
 * Shows the web page named by the "URL" extra, with JavaScript enabled, under the title from the
 * "TITLE" extra, and closes on the "<<" button. A banner ad is loaded only when the device is not
 * on the AHardwareFingerprint white list and the repository's premium check returns false.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;

import java.util.ArrayList;
import java.util.List;

public class WebViewGuestbookActivity extends Activity {
    Context m_context;
    String m_url, m_str_title;
    WebView m_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_guestbook);

        m_context = this;

        // get url from intent
        Intent intent = getIntent();
        m_url = intent.getStringExtra("URL");
        m_str_title = intent.getStringExtra("TITLE");

        // The null check lets the layout omit wvPrivacy; without that view no page is loaded.
        m_webView = findViewById(R.id.wvPrivacy);
        if( m_webView != null ) {
            m_webView.getSettings().setJavaScriptEnabled(true);
            m_webView.loadUrl(m_url);
        }

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(m_str_title);

        // set up step button
        TextView tvUpStep = findViewById(R.id.tvUpStep);
        if( tvUpStep != null ) {
            tvUpStep.setText("<<");
            tvUpStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish activity
                    finish();
                }
            });

        }

        // whitelisted devices get no ads
        AHardwareFingerprint aHwFp = new AHardwareFingerprint(m_context);
        boolean white = aHwFp.check_white_list();

        // premium checking
        Application application = getApplication();
        // The cast needs the manifest to name HandMassageApplication as the application class; any
        // other class throws ClassCastException here.
        HandMassageApplication mainApplication = ((HandMassageApplication) application);
        HandMassageApplication.AppContainer container = mainApplication.appContainer;
        boolean bResultPremiumDB = container.trivialDriveRepository.check_prem_pro();

        if( !white && !bResultPremiumDB) {
            // add AdRequest
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("YOUR_TEST_DEVICE_ID");
            // The request configuration is set before loadAd so that it applies to the ad request
            // made below.
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

            // AdView
            AdView m_adView = findViewById(R.id.adView);
            // The ad view is made visible only in this branch; otherwise it keeps the visibility
            // given in the layout.
            m_adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            m_adView.loadAd(adRequest);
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
