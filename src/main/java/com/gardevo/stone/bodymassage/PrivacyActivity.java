/*
 * A static screen: it only inflates activity_privacy and wires tvUpStep to finish, holding no
 * fields.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the privacy policy; "<<" closes it.
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        // Set in code, so whatever text the layout gives tvUpStep is replaced by "<<".
        tvUpStep.setText("<<");
        tvUpStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
