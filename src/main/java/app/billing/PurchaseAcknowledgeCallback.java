/*
 * One class serves three unrelated callback interfaces, and the meaning of its two Object fields
 * depends on which method the instance is used for. For the error flush they are an EventUploader
 * and a map. For the billing acknowledgement listener they are a MainActivity and a Purchase. For
 * the deferred handler they are two handlers that get chained. Each method casts the fields to the
 * types it needs, so an instance built with a pair that does not match the interface it is handed
 * to fails with ClassCastException.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.brimezo.onlybackbutton.views.MainActivity;

import java.util.Iterator;
import java.util.Map;

import deferred.DeferredValue;
import deferred.ValueProvider;
import metrics.DroppedEvent;
import synchronization.SyncGuard;
import uploading.EventUploader;

public final class PurchaseAcknowledgeCallback implements SyncGuard.Section, DeferredValue.Handler, AcknowledgePurchaseResponseListener {
    public final Object primary;
    public final Object secondary;

    public PurchaseAcknowledgeCallback(Object obj, Object obj2) {
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object flushErrors() {
        // Each map entry is recorded in the uploader's health store as dropped under
        // INVALID_PAYLOD, passing the entry's Integer value as the first argument and its String
        // key as the last. The method always returns null.
        EventUploader uploader = (EventUploader) this.primary;
        Map map = (Map) this.secondary;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            uploader.healthStore.recordDropped(((Integer) entry.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void onAcknowledgeResult(k1.c_2 billingResult) {
        MainActivity mainActivity = (MainActivity) this.primary;
        Purchase purchase = (Purchase) this.secondary;
        // The thanks prompt is posted only when the result's a field is 0; any other value ends
        // the callback without output. runOnUiThread moves the prompt onto the main thread, where
        // UI work must run.
        if (billingResult.a == 0) {
            Log.e("acknowledgePurchase", "showAcknowledgeMessageToUser called");
            Log.e("showAcknowledgeMessageToUser", "started");
            Log.e("showAcknowledgeMessageToUser", "iapmodel not null");
            mainActivity.runOnUiThread(new PurchaseThanksPrompt(mainActivity, 2));
        }
    }

    @Override
    public final void dispatch(ValueProvider provider) {
        DeferredValue.Handler first = (DeferredValue.Handler) this.primary;
        DeferredValue.Handler second = (DeferredValue.Handler) this.secondary;
        // Both handlers receive the same provider, the first before the second; if the first
        // throws, the second is never called.
        first.dispatch(provider);
        second.dispatch(provider);
    }
}
