/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.widget.l_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;

/**
 * Receives the store's PURCHASES_UPDATED broadcast and hands its purchases to the listener. b is
 * whether it is registered, c the holder it belongs to.
 */
public final class k_2 extends BroadcastReceiver {
    public boolean b;
    public final l_2 c;
    public final PurchasesUpdatedListener listener;

    public k_2(l_2 holder, PurchasesUpdatedListener listener) {
        this.c = holder;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<Purchase> purchases = new ArrayList<>();
        try {
            for (String json : data == null ? new ArrayList<String>() : data) {
                purchases.add(new Purchase(json));
            }
        } catch (Exception e) {
            Log.w("BillingClient", "Got an exception trying to decode the purchase!", e);
        }
        listener.onPurchasesUpdated(new c_2(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE")), purchases);
    }
}
