/*
 * Stand-in for the Start.io (StartApp) ad SDK, which no registry serves. There is no ad server
 * here: every load fails and nothing is shown.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i("StartAppSDK", "init: " + appId);
    }
}
