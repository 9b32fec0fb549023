// Stand-in for the ads SDK's load error (the SDK is not served here): the stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError {

    final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
