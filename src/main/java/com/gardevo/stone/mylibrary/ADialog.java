package com.gardevo.stone.mylibrary;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert with one message and an OK button that closes it.
 */
public class ADialog {

    Context m_context;

    public ADialog(Context context) {
        m_context = context;
    }

    public void alertDialog(String strMsg) {
        new AlertDialog.Builder(m_context)
                .setMessage(strMsg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
