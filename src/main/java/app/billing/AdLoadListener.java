package app.billing;

import com.brimezo.onlybackbutton.views.MainActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Shows the interstitial once it is loaded; a failed load shows nothing.
 */
public final class AdLoadListener implements AdEventListener {
    public final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveAd(Ad ad) {
        activity.startAppAd.showAd();
    }

    @Override
    public final void onFailedToReceiveAd(Ad ad) {
    }
}
