/*
 * Stand-in for the Start.io (StartApp) ad SDK, which no registry serves. There is no ad server
 * here: every load fails and nothing is shown.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner view; with no ad server it stays empty.
 */
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public void loadAd() {
        Log.i("Banner", "loadAd: no ad server");
    }
}
