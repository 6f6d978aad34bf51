/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package androidx.appcompat.widget;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

import k1.k_2;

/**
 * Holds the context (a) and the PURCHASES_UPDATED receiver (b) of a billing client.
 */
public final class l_2 {
    public final Context a;
    public final k_2 b;

    public l_2(Context context, PurchasesUpdatedListener listener) {
        this.a = context;
        this.b = new k_2(this, listener);
    }
}
