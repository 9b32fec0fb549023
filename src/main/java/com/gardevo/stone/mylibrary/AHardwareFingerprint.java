package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.provider.Settings;

import com.gardevo.stone.bodymassage.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Tells whether this device is on the white list (R.array.white_list). A device is named by the
 * upper-case MD5 of its ANDROID_ID, the form the ads SDK gives test device ids.
 */
public class AHardwareFingerprint {

    Context m_context;

    public AHardwareFingerprint(Context context) {
        m_context = context;
    }

    String get_device_id() {
        String strAndroidId = Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(strAndroidId).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public boolean check_white_list() {
        String strDeviceId = get_device_id();
        for (String strId : m_context.getResources().getStringArray(R.array.white_list)) {
            if (strId.equals(strDeviceId)) {
                return true;
            }
        }
        return false;
    }
}
