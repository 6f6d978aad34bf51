/*
 * Serves two callbacks for MainActivity. onActivityResult runs when the overlay permission screen
 * returns and sets switch1 to whether the app can now draw overlays. onSkuDetailsResponse fills
 * the activity's skuDetailsMap, keyed by product id, and then asks the activity's billing client
 * for owned in-app purchases. It hands their result to a new PurchaseResultHandler, whose
 * restorePurchases records purchased SKUs and updates ad visibility.
 */
package app.billing;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.brimezo.onlybackbutton.views.MainActivity;

import app.databinding.MainScreenBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import u3.r_2;
import u3.t_2;

/**
 * Adapter para recibir actualizaciones cuando el sistema pide permiso para mostrar elementos encima de otras aplicaciones
 * (generalmente se le suele llamar permiso para poder "dibujar encima").
 **/
public final class OverlayPermissionCallback implements ActivityResultCallback<ActivityResult>, SkuDetailsResponseListener {
    public final MainActivity activity;

    public OverlayPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainScreenBinding mainScreenBinding = activity.binding;
        // The result object is never read; the switch follows the permission as the system reports
        // it now, so backing out without granting leaves it unchecked.
        boolean can = Settings.canDrawOverlays(activity.getApplicationContext());
        mainScreenBinding.switch1.setChecked(can);
    }

    @Override
    public final void onSkuDetailsResponse(k1.c_2 billingResult, ArrayList skuDetailsList) {
        MainActivity mainActivity = activity;
        // Details are stored and purchases queried only when billingResult.a is 0 and a list came
        // back; otherwise it just logs.
        if (billingResult.a == 0 && skuDetailsList != null) {
            Log.e("InAppPurchaseFlow", "querySkuDetailsAsync result not null : list size=%s" + skuDetailsList.size());
            Iterator iterator = skuDetailsList.iterator();
            while (iterator.hasNext()) {
                SkuDetails skuDetails = (SkuDetails) iterator.next();
                HashMap<String, SkuDetails> skuDetailsMap = mainActivity.skuDetailsMap;
                String sku = skuDetails.b.optString("productId");
                // Keyed by the productId field of the details JSON, so a repeated id replaces the
                // earlier entry.
                skuDetailsMap.put(sku, skuDetails);
                Log.e("InAppPurchaseFlow", "querySkuDetailsAsync SKU Details :: " + skuDetails.b.optString("productId") + skuDetails);
            }
            // Now that SKU details are loaded, query the owned in-app purchases.
            com.android.billingclient.api.b_2 billingClient = mainActivity.billingClient;
            PurchaseResultHandler handler = new PurchaseResultHandler(mainActivity);
            // Each branch below that does not start the query calls restorePurchases directly with
            // u3.b_2.e as the purchases, so updateAdVisibility is still reached.
            if (!billingClient.a()) {
                k1.c_2 result = k1.h_2.k;
                r_2 ignored = t_2.b;
                handler.restorePurchases(result, u3.b_2.e);
            } else if (TextUtils.isEmpty("inapp")) {
                u3.i_2.f("BillingClient", "Please provide a valid product type.");
                k1.c_2 result = k1.h_2.f;
                r_2 ignored = t_2.b;
                handler.restorePurchases(result, u3.b_2.e);
            } else if (billingClient.f(new com.android.billingclient.api.e_2(billingClient, handler), 30000L, new k1.e_2(handler, 2), billingClient.c()) == null) {
                k1.c_2 result = billingClient.e();
                r_2 ignored = t_2.b;
                handler.restorePurchases(result, u3.b_2.e);
            }
        } else {
            Log.e("InAppPurchaseFlow", "querySkuDetailsAsync result null");
        }
    }
}
