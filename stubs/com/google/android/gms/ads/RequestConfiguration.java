// Stand-in for the ads SDK's request configuration (the SDK is not served here): holds the test device ids.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
