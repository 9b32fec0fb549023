/*
 * Sells the subscription upgrade: it shows the monthly and yearly prices, lets the user pick a
 * plan in a dialog and hands the chosen SKU to the billing data source. Its state comes from the
 * application's shared AppContainer, whose repository supplies prices as observable values and
 * posts message ids. The subscribed message triggers a toast and closes the screen. A banner ad
 * appears only for users who fail both the white-list and premium checks, and an account-picker
 * result stores the account name in the purchase preferences.
 */
package com.gardevo.stone.bodymassage;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardevo.stone.bodymassage.billing.BillingDataSource;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.APrefPurchase;
import com.gardevo.stone.mylibrary.AToast;

public class StoreActivity extends AppCompatActivity {

    Context m_context;
    HandMassageApplication.AppContainer m_appContainer;

    Handler                   m_handler;
    AToast                    m_aToast;
    AHardwareFingerprint      m_hard;
    APrefPurchase             m_prefPurchase;

    TextView                  m_tv_upgrade;
    TextView                  m_tv_upgrade_premium;

    /**
     * Request code matched in onActivityResult to recognise the account-picker result.
     */
    int PICK_ACCOUNT_REQUEST  = 15108;
    /**
     * SKU chosen in the dialog, passed straight to launchBillingFlow.
     */
    String m_str_select_sku;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
       
        m_context = this;
        m_handler = new Handler(Looper.getMainLooper());
        m_aToast  = new AToast(m_context);

        // trivaldrive
        m_appContainer =       ((HandMassageApplication) getApplication())
                .appContainer;

        // observer toast message
        m_appContainer.trivialDriveRepository.getMessages().observe(this, integer -> {

            if(integer == R.string.message_subscribed){
                m_aToast.AToastLong(getString(integer));
                // Closing after the toast takes the user back to the previous screen once the
                // subscription is confirmed.
                finish();
            }
        });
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

        m_tv_upgrade         = findViewById(R.id.tv_upgrade);
        m_tv_upgrade_premium = findViewById(R.id.tv_upgrade_premium);
        // Only tv_upgrade opens the plan dialog; this option stays hidden.
        m_tv_upgrade_premium.setVisibility(View.GONE);
        m_tv_upgrade_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        m_tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });

        m_prefPurchase = new APrefPurchase(m_context,"bodymassage");
        // Loaded here so that later saves in onActivityResult start from the stored values.
        m_prefPurchase.LoadPrefPurchase();

        m_hard = new AHardwareFingerprint(m_context);
        boolean wl = m_hard.check_white_list();
        if(!wl && !m_appContainer.trivialDriveRepository.check_prem_pro()){
        // ad
        AdView adView=findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        }

        // Each price arrives asynchronously and may change, so the observer rewrites the
        // description on every update and shows N/A while the price is null; e.g. a price of $4.99
        // gives auto-renews for $4.99/month until canceled.
        m_appContainer.trivialDriveRepository.getSkuPrice("professional_monthly").observe(this, new Observer<String >() {
            @Override
            public void onChanged(String price) {
                TextView tv = findViewById(R.id.tv_sub_desc);
                String text = String.format("auto-renews for %s/month until canceled", price);
                if (price != null) {
                    tv.setText(text);
                } else {
                    tv.setText("N/A");
                }
            }
        });

        // Follows the same pattern as the monthly price, filling the yearly line instead.
        m_appContainer.trivialDriveRepository.getSkuPrice("professional_yearly").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String price) {
                TextView tv = findViewById(R.id.tv_sub_year_desc);
                String text = String.format("or %s/year until canceled", price);
                if (price != null) {
                    tv.setText(text);
                } else {
                    tv.setText("N/A");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Ignores other request codes and cancelled picks; on success the account name is saved as
        // the purchase user name, and the name and type are shown as debug toasts.
        if (requestCode == PICK_ACCOUNT_REQUEST && resultCode == RESULT_OK) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            m_aToast.AToastDebug("Account Name=" + accountName);
            String accountType     = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
            m_aToast.AToastDebug("Account type=" + accountType);
            m_prefPurchase.setM_strUserName(accountName);
            m_prefPurchase.SavePrefPurchase();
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

    private void showAlertDialog()
    {
        //get an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(StoreActivity.this);
        String strTitle = m_context.getResources().getString(R.string.subscribe);
        //set the title

        builder.setTitle( strTitle );
        // The plan list comes from the repository's SUBSCRIPTION_SKUS, with position 1 checked at
        // first; the selection is read back when Next is pressed, so this listener needs no body.
        builder.setSingleChoiceItems(TrivialDriveRepository.SUBSCRIPTION_SKUS, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        } );
        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reads whichever row is checked now: position 0 picks the first SKU and 1 the
                // second, e.g. leaving the default gives SUBSCRIPTION_SKUS[1].
                final int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                switch (selectedPosition) {
                    case 0:
                        m_str_select_sku = m_appContainer.trivialDriveRepository.SUBSCRIPTION_SKUS[0] ;
                        break;
                    case 1:
                        m_str_select_sku = m_appContainer.trivialDriveRepository.SUBSCRIPTION_SKUS[1] ;
                        break;
                }
                // Starts the purchase for the selected SKU with this activity as the host.
                m_appContainer.trivialDriveRepository.billingDataSource.launchBillingFlow(StoreActivity.this,
                        m_str_select_sku);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        //create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        // Tapping outside the dialog cancels it the same way the Cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
