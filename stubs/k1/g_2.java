/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the store's billing service; it reports to the client's state listener.
 */
public final class g_2 implements ServiceConnection {
    public final com.android.billingclient.api.b_2 client;
    public final b_2 listener;

    public g_2(com.android.billingclient.api.b_2 client, b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        listener.a(h_2.j);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.b();
    }
}
