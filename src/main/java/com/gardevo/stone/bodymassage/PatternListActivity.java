/*
 * Lists the user's patterns from DBBodyMassage in a RecyclerView and reloads both the list and a
 * fresh adapter after each add or delete. Touches come through VibrationItemListActivity's
 * RecyclerTouchListener, which reports a position. That position indexes m_list, because the
 * adapter is built from the same list. The tap handler passes the pattern's name and uid on as
 * PatternName and PatternID. The banner ad is shown unless the device is on the white list or a
 * purchase is already known when the screen is created.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.APatternVibrationList;

/**
 * Lists the user's own vibration patterns. The fab adds one by name, a tap opens its items and a
 * long press deletes it, with its items, after a confirmation.
 */
public class PatternListActivity extends Activity {

    Context m_context;
    AHardwareFingerprint m_hard;
    DBBodyMassage m_dbBodyMassage;
    APatternVibrationList m_list;
    RecyclerView m_rvList;
    /**
     * Set anew by each showNewPatternDialog call; the OK handler reads whichever field value is
     * current.
     */
    EditText m_etPatternName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_list);
        m_context = this;
        m_dbBodyMassage = new DBBodyMassage(m_context);
        // A pattern's delete clears its items too, so their table must exist before any item does.
        m_dbBodyMassage.CreateVibrationItemTable();

        m_rvList = findViewById(R.id.rvList);
        m_rvList.setLayoutManager(new LinearLayoutManager(this));
        // The listener is added once here; load_list only swaps adapters, so it is never attached
        // twice.
        m_rvList.addOnItemTouchListener(new VibrationItemListActivity.RecyclerTouchListener(this,
                m_rvList, new VibrationItemListActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions are skipped, since GetPatternName and GetUID would throw on
                // them.
                if (position >= 0) {
                    Intent intent = new Intent(PatternListActivity.this, VibrationItemListActivity.class);
                    intent.putExtra("PatternName", m_list.GetPatternName(position));
                    intent.putExtra("PatternID", m_list.GetUID(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                if (position >= 0) {
                    showDeleteDialog(position);
                }
            }
        }));
        // Must run after m_rvList is set, because load_list sets its adapter.
        load_list();

        FloatingActionButton fabNew = findViewById(R.id.fabNew);
        fabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewPatternDialog();
            }
        });

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        tvUpStep.setText("<<");
        tvUpStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final HandMassageApplication.AppContainer appContainer = ((HandMassageApplication) this.getApplication()).appContainer;
        m_hard = new AHardwareFingerprint(m_context);
        if (!m_hard.check_white_list() && !appContainer.trivialDriveRepository.check_prem_pro()) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    void load_list() {
        // Each call builds a new list and adapter, so positions taken before a reload refer to the
        // old list.
        m_list = m_dbBodyMassage.get_pattern_vibration_list();
        m_rvList.setAdapter(new CustomAdapter(m_context, m_list));
    }

    void showNewPatternDialog() {
        m_etPatternName = new EditText(m_context);
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle("New pattern");
        d.setView(m_etPatternName);
        d.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, so a blank or whitespace-only name closes the dialog without adding
                // anything.
                String strName = m_etPatternName.getText().toString().trim();
                if (!strName.isEmpty()) {
                    m_dbBodyMassage.AddPatternVibration(strName);
                    load_list();
                }
            }
        });
        // A null listener makes cancel simply dismiss the dialog.
        d.setNegativeButton(R.string.cancel, null);
        d.create().show();
    }

    /**
     * The position is captured when the dialog opens and resolved against m_list only when OK is
     * pressed.
     */
    void showDeleteDialog(final int position) {
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle("Delete pattern");
        d.setMessage(m_list.GetPatternName(position) + " and its vibration items will be deleted.");
        d.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The database row is found by uid, not by position; the reload then drops it from
                // the list.
                m_dbBodyMassage.DeletePatternVibrationByID(m_list.GetUID(position));
                load_list();
            }
        });
        d.setNegativeButton(R.string.cancel, null);
        d.create().show();
    }
}
