/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.l_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import k1.g_2;
import k1.h_2;

/**
 * The billing client. a is its state: 0 disconnected, 1 connecting, 2 connected, 3 closed.
 */
public final class b_2 {
    public int a = 0;
    public final String b = "4.0.0";
    public final l_2 d;
    public final Context e;
    public g_2 g;
    /**
     * Whether the store service supports acknowledging purchases; known only once connected.
     */
    public boolean k = false;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.d = new l_2(this.e, listener);
    }

    /**
     * Whether the client is connected to the store service.
     */
    public final boolean a() {
        return a == 2 && g != null;
    }

    /**
     * Starts the purchase screen of the store. With no store service it reports service
     * disconnected to the purchases listener.
     */
    public final k1.c_2 b(Activity activity, c_2 params) {
        k1.c_2 result = a() ? h_2.c : h_2.k;
        d.b.listener.onPurchasesUpdated(result, null);
        return result;
    }

    /**
     * The handler callbacks come back on: the calling thread's, else the main thread's.
     */
    public final Handler c() {
        return new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    }

    /**
     * The result for a request that could not be started.
     */
    public final k1.c_2 e() {
        return h_2.k;
    }

    /**
     * Runs the request on the client's thread; onTimeout runs on handler if it has not finished
     * in time. Returns null when the request cannot be started.
     */
    public final Future<?> f(Callable<?> callable, long timeout, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, (long) (timeout * 0.95));
            return future;
        } catch (Exception ex) {
            return null;
        }
    }

}
