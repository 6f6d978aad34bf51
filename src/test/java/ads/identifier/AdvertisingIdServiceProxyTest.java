/*
 * Tests AdvertisingIdServiceProxy against a local Binder that stands in for the remote service. It
 * checks that each call writes the interface token and uses the right transaction code, that the
 * replies are parsed, and that an exception written into a reply is rethrown at the caller. The
 * proxy is built directly over the Binder, so the calls run in-process.
 */
package ads.identifier;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    // Answers code 1 with a string and code 2 with an int, or with `failure` when set.
    static class Service extends Binder {
        int limited;
        RuntimeException failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the token differs, so each proxy call
            // has to write this descriptor first.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (failure != null) {
                // Writing the exception in place of the normal reply header makes the reading side
                // rethrow it.
                reply.writeException(failure);
                return true;
            }
            reply.writeNoException();
            if (code == 1) reply.writeString("id-42");
            if (code == 2) reply.writeInt(limited);
            return true;
        }
    }

    @Test
    public void callsReadTheServiceAnswers() throws Exception {
        Service service = new Service();
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);
        // "id-42" can only come back if getId sent code 1 and read the string.
        assertEquals("id-42", proxy.getId());
        assertFalse(proxy.isAdTrackingLimited());
        service.limited = 7;
        // 0 reads as false and 7 as true, and because the flag is read again on each call, no
        // value is cached.
        assertTrue(proxy.isAdTrackingLimited());
    }

    @Test
    public void remoteExceptionComesBack() {
        Service service = new Service();
        service.failure = new IllegalStateException("boom");
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);
        // Both calls give their callers the same exception type and message.
        assertEquals("boom", assertThrows(IllegalStateException.class, proxy::getId).getMessage());
        assertEquals("boom",
                assertThrows(IllegalStateException.class, proxy::isAdTrackingLimited).getMessage());
    }
}
