/*
 * Declares the two remote calls a binder-backed advertising ID service answers.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
	
	String getId() throws RemoteException;
	boolean isAdTrackingLimited() throws RemoteException;
	
}
