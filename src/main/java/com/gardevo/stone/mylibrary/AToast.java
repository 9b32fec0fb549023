/*
 * Wraps Toast.makeText around the one Context given at construction, so callers pass only the
 * text; the debug variant reuses the short toast behind a flag check.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * Toast wrappers. AToastDebug shows only when the app is debuggable.
 */
public class AToast {

    Context m_context;

    public AToast(Context context) {
        m_context = context;
    }

    public void AToastLong(String strMsg) {
        Toast.makeText(m_context, strMsg, Toast.LENGTH_LONG).show();
    }

    public void AToastShort(String strMsg) {
        Toast.makeText(m_context, strMsg, Toast.LENGTH_SHORT).show();
    }

    public void AToastDebug(String strMsg) {
        // Masks out the single debuggable bit, so other application flags do not change the
        // result.
        if ((m_context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AToastShort(strMsg);
        }
    }
}
