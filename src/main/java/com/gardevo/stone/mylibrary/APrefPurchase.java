/*
 * Keeps two values in fields and copies them to or from SharedPreferences only when
 * LoadPrefPurchase or SavePrefPurchase runs, so setters change nothing stored until a save. Both
 * methods build the same file name, so the app names "hand" and "Hand" share the file
 * HAND_PURCHASE.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the installed version code and the store account name, stored in a private
 * SharedPreferences file named after the upper-cased app name plus "_PURCHASE".
 */
public class APrefPurchase {

    Context m_context;
    public String m_strAppName;
    private int m_versionCode;
    private String m_strUserName;

    public APrefPurchase(Context context, String strAppName) {
        m_context = context;
        m_strAppName = strAppName;
        m_strUserName = "";
    }

    public int getM_versionCode() {
        return m_versionCode;
    }

    public void setM_versionCode(int m_versionCode) {
        this.m_versionCode = m_versionCode;
    }

    public void setM_strUserName(String m_strUserName) {
        this.m_strUserName = m_strUserName;
    }

    public void LoadPrefPurchase() {
        SharedPreferences prefs = m_context.getSharedPreferences(m_strAppName.toUpperCase() + "_PURCHASE", Context.MODE_PRIVATE);
        // Missing keys give version 0 and an empty name.
        m_versionCode = prefs.getInt("VersionCode", 0);
        m_strUserName = prefs.getString("UserName", "");
    }

    public void SavePrefPurchase() {
        SharedPreferences prefs = m_context.getSharedPreferences(m_strAppName.toUpperCase() + "_PURCHASE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VersionCode", m_versionCode);
        editor.putString("UserName", m_strUserName);
        // apply writes in the background, so the call returns before the file is written.
        editor.apply();
    }
}
