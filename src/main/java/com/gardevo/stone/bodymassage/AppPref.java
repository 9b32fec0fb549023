/*
 * Keeps mute, boost and nickname settings in memory and moves them to and from a private
 * SharedPreferences file named after the upper-cased app name, so "BodyMassage" and "bodymassage"
 * share one file. Setters change only memory until SavePref runs.
 */
package com.gardevo.stone.bodymassage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    Context m_context;
    public String m_strAppName;
    private boolean m_bboost;
    private boolean m_bmute;
    public String m_strNickName;

    public String getM_strNickName() {
        return m_strNickName;
    }

    public void setM_strNickName(String m_strNickName) {
        this.m_strNickName = m_strNickName;
    }

    public boolean isM_bboost() {
        return m_bboost;
    }

    public void setM_bboost(boolean m_bboost) {
        this.m_bboost = m_bboost;
    }

    public boolean isM_bmute() {
        return m_bmute;
    }

    public void setM_bmute(boolean m_bmute) {
        this.m_bmute = m_bmute;
    }

    /**
     * m_bboost is not set here and keeps Java's default of false.
     */
    public AppPref(Context context, String strAppName) {
        m_context       = context;
        m_strAppName    = strAppName;
        m_bmute = false;
        m_strNickName = "";
    }

    public void ClearPref() {
        SharedPreferences prefs = m_context.getSharedPreferences(m_strAppName.toUpperCase(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is empty when this returns; the in-memory
        // fields keep their values.
        prefs.edit().clear().commit();
    }

    public void LoadPref() {
        SharedPreferences prefs = m_context.getSharedPreferences(m_strAppName.toUpperCase(), Context.MODE_PRIVATE);
        m_bmute = prefs.getBoolean("Mute", false);
        m_bboost = prefs.getBoolean("Boost", false);
        // A missing key yields "NickName", not the empty string the constructor sets.
        m_strNickName = prefs.getString("NickName", "NickName");

    }

    public void SavePref() {
        SharedPreferences prefs = m_context.getSharedPreferences(m_strAppName.toUpperCase(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Mute", m_bmute);
        editor.putBoolean("Boost", m_bboost);
        editor.putString("NickName", m_strNickName);
        // apply updates the shared in-memory preferences at once and writes the file in the
        // background, without reporting a failure.
        editor.apply();
    }
}
