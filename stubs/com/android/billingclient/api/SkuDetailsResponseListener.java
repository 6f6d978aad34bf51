/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(k1.c_2 billingResult, ArrayList skuDetailsList);
}
