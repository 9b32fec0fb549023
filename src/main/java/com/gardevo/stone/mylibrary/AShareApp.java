package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a message and the store link of a package through the system chooser.
 */
public class AShareApp {

    Context m_context;

    public AShareApp(Context context) {
        m_context = context;
    }

    public void Share(String strMsg, String strPackageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, strMsg + "\nhttps://play.google.com/store/apps/details?id=" + strPackageName);
        m_context.startActivity(Intent.createChooser(intent, null));
    }
}
