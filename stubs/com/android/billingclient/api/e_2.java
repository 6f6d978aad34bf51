/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Queries the owned in-app purchases from the store service, which is not there.
 */
public final class e_2 implements Callable<Object> {
    public final b_2 client;
    public final PurchasesResponseListener listener;

    public e_2(b_2 client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        listener.restorePurchases(client.e(), u3.b_2.e);
        return null;
    }
}
