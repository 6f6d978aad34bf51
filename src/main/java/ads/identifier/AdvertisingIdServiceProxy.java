/*
 * Client side of a binder interface: each method writes the service's interface token into a
 * request parcel, sends it through the held binder under a transaction code, and rethrows any
 * exception carried in the reply before reading one value. Transaction 1 yields a string ID;
 * transaction 2 yields an int read as a flag.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {

	public final IBinder binder;

	public AdvertisingIdServiceProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return this.binder;
	}
	
	@Override
	public String getId() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(1, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			// The reply is recycled here only on failure, because the read below is skipped; the
			// request parcel is recycled in finally either way.
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		String value = reply.readString();
		reply.recycle();
		return value;
	}

	@Override
	public boolean isAdTrackingLimited() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		// An extra int argument of 1 follows the token; getId sends none.
		data.writeInt(1);
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(2, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		// Any nonzero int counts as limited.
		boolean limited = reply.readInt() != 0;
		reply.recycle();
		return limited;
	}
	
}
