/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.util.concurrent.Callable;

/**
 * Acknowledges a purchase with the store service, which is not there.
 */
public final class m_2 implements Callable<Object> {
    public final com.android.billingclient.api.b_2 client;
    public final a_2 params;
    public final AcknowledgePurchaseResponseListener listener;

    public m_2(com.android.billingclient.api.b_2 client, a_2 params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        listener.onAcknowledgeResult(client.e());
        return null;
    }
}
