/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

/**
 * Runs when a request timed out: kind 1 an acknowledgement, kind 2 a purchases query.
 */
public final class e_2 implements Runnable {
    public final Object listener;
    public final int kind;

    public e_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((AcknowledgePurchaseResponseListener) listener).onAcknowledgeResult(h_2.l);
        } else {
            ((PurchasesResponseListener) listener).restorePurchases(h_2.l, u3.b_2.e);
        }
    }
}
