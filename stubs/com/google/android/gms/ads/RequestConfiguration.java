// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Global settings applied to every ad request; here only the test device ids.
 */
public class RequestConfiguration {
    private final List<String> mTestDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        mTestDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }

    public static class Builder {
        private final List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            mTestDeviceIds.clear();
            if (testDeviceIds != null) {
                mTestDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(mTestDeviceIds);
        }
    }
}
