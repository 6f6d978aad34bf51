/*
 * Stand-in for the Start.io (StartApp) ad SDK, which no registry serves. There is no ad server
 * here: every load fails and nothing is shown.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * An interstitial ad.
 */
public class StartAppAd extends Ad {
    public final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    /**
     * Loads an ad; with no ad server the listener hears of the failure.
     */
    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    /**
     * Shows the loaded ad: none is ever loaded here.
     */
    public boolean showAd() {
        Log.i("StartAppAd", "showAd: no ad loaded");
        return false;
    }

    /**
     * Loads and shows an ad at once: none is available here.
     */
    public static boolean showAd(Context context) {
        Log.i("StartAppAd", "showAd: no ad available");
        return false;
    }
}
