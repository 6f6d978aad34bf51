/*
 * Holds a CallbackTarget as the receiver side of an AsyncCallback and adds no methods.
 */
package ui.selection;

import callbacks.AsyncCallback;

public final class ChipSelectionAdapter implements AsyncCallback.Receiver {
	
	public final CallbackTarget delegate;

	public ChipSelectionAdapter(CallbackTarget delegate) {
		this.delegate = delegate;
	}
	
}
