/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * The parameters of a purchase flow: the SKU details to buy.
 */
public final class c_2 {
    public final ArrayList<SkuDetails> a;

    public c_2(ArrayList<SkuDetails> skuDetails) {
        this.a = skuDetails;
    }

    public static final class a_2 {
        public ArrayList<SkuDetails> a;

        public final c_2 a() {
            return new c_2(a);
        }
    }
}
