/*
 * Reacts to billing events for MainActivity. onPurchasesUpdated acknowledges each newly bought,
 * not yet acknowledged purchase through the activity's billing client, and
 * PurchaseAcknowledgeCallback receives the outcome; a cancellation shows a toast. restorePurchases
 * adds the SKUs of owned, non-pending purchases to purchasedSkus and then refreshes ad visibility.
 * onActivityResult sets switch2 to the accessibility service state after the settings screen
 * returns.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.brimezo.onlybackbutton.views.MainActivity;

import app.databinding.MainScreenBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k1.m_2;

import utils.PermissionUtils;

/**
 * Callback for responding when user finished interacting with Play Store, such as
 * buying or restoring purchases.
 **/
public final class PurchaseResultHandler implements ActivityResultCallback<ActivityResult>, PurchasesUpdatedListener, PurchasesResponseListener {
    public final MainActivity activity;

    public PurchaseResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainScreenBinding mainScreenBinding = activity.binding;
        // The switch is set from the current PermissionUtils.isAccessibilityEnabled value; the
        // result object is never read.
        mainScreenBinding.switch2.setChecked(PermissionUtils.isAccessibilityEnabled(activity.getApplicationContext()));
    }

    @Override
    public final void onPurchasesUpdated(k1.c_2 billingResult, ArrayList list) {
        MainActivity mainActivity = activity;
        Log.e("InAppPurchaseFlow", "onPurchasesUpdated");
        // A null billingResult maps to -1, which matches neither the success branch nor the cancel
        // branch, so nothing happens.
        Integer responseCode = billingResult != null ? billingResult.a : null;
        int response = responseCode == null ? -1 : responseCode;
        if (response == 0 && list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                boolean is = false;
                Purchase purchase = (Purchase) iterator.next();
                // A purchaseState of 4 counts as pending, and any other value makes the purchase
                // eligible, including a missing field, which defaults to 1. For example, state 4
                // gives 2, so is stays false.
                if (purchase != null && (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    is = true;
                }
                // Skips purchases already acknowledged, and also those lacking the field, because
                // the default is true.
                if (is && !purchase.c.optBoolean("acknowledged", true)) {
                    Log.e("verifyPurchase", "calledMethodName: initGooglePlayBilling");
                    // Reads token, falling back to purchaseToken; an empty token is rejected
                    // further down by the isEmpty branch.
                    String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    k1.a_2 acknowledgeParams = new k1.a_2();
                    acknowledgeParams.a = purchaseToken;
                    PurchaseAcknowledgeCallback callback = new PurchaseAcknowledgeCallback(mainActivity, purchase);
                    com.android.billingclient.api.b_2 billingClient = mainActivity.billingClient;
                    // With no billing client, nothing is acknowledged and the callback is not
                    // called, but the SKUs are still logged.
                    if (billingClient != null) {
                        // Each branch that cannot submit the request calls the callback right away
                        // with a fixed or client-supplied result instead.
                        if (!billingClient.a()) {
                            callback.onAcknowledgeResult(k1.h_2.k);
                        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            u3.i_2.f("BillingClient", "Please provide a valid purchase token.");
                            callback.onAcknowledgeResult(k1.h_2.h);
                        } else if (!billingClient.k) {
                            callback.onAcknowledgeResult(k1.h_2.b);
                        } else if (billingClient.f(new m_2(billingClient, acknowledgeParams, callback), 30000L, new k1.e_2(callback, 1), billingClient.c()) == null) {
                            callback.onAcknowledgeResult(billingClient.e());
                        }
                    }
                    Iterator<String> skus = purchase.a().iterator();
                    while (skus.hasNext()) {
                        Log.e("InAppPurchaseFlow", "handlePurchase for SKU: " + skus.next());
                    }
                }
            }
            return;
        }
        // Only the value 1 gets user feedback; other failures pass silently.
        if (response == 1) {
            Toast.makeText(mainActivity, "Cancelled", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void restorePurchases(k1.c_2 billingResult, List purchases) {
        MainActivity mainActivity = activity;
        // An empty list skips the loop but still reaches updateAdVisibility below.
        if (purchases.size() > 0) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                int purchaseState = 1;
                // Uses the same pending rule as onPurchasesUpdated, so state 4 unlocks nothing;
                // purchasedSkus is only added to here, never cleared.
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    purchaseState = 2;
                }
                if (purchaseState == 1) {
                    for (String item : purchase.a()) {
                        mainActivity.purchasedSkus.add(item);
                    }
                }
            }
        }
        mainActivity.updateAdVisibility();
    }
}
