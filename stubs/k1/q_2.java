/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Runs when a SKU details query timed out.
 */
public final class q_2 implements Runnable {
    public final SkuDetailsResponseListener listener;

    public q_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSkuDetailsResponse(h_2.l, null);
    }
}
