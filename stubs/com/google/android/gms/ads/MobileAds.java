// Stand-in for the ads SDK's global settings (the SDK is not served here): keeps the request configuration.
package com.google.android.gms.ads;

public class MobileAds {

    static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
