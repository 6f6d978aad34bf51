/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries the details of SKUs of a type from the store service, which is not there.
 */
public final class p_2 implements Callable<Object> {
    public final com.android.billingclient.api.b_2 client;
    public final String type;
    public final List<j_2> skus;
    public final SkuDetailsResponseListener listener;

    public p_2(com.android.billingclient.api.b_2 client, String type, List<j_2> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        listener.onSkuDetailsResponse(client.e(), null);
        return null;
    }
}
