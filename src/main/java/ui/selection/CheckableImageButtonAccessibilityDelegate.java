package ui.selection;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import nodeinfo.NodeInfo;
import viewsupport.AccessibilityDelegateBase;

/**
 * Reports the button's checked state to accessibility services in both events and node info.
 */
public final class CheckableImageButtonAccessibilityDelegate extends AccessibilityDelegateBase {
	
	public final CheckableImageButton button;

	public CheckableImageButtonAccessibilityDelegate(CheckableImageButton button) {
		this.button = button;
	}

	@Override
	public final void onInitializeEvent(View view, AccessibilityEvent event) {
		super.onInitializeEvent(view, event);
		event.setChecked(button.isChecked());
	}

	@Override
	public final void onInitializeNodeInfo(View host, NodeInfo info) {
		// The platform fills the node first; the checkable and checked values set afterwards
		// override its own.
		platformDelegate.onInitializeAccessibilityNodeInfo(host, info.wrapped);
		boolean checkable = button.e;
		info.wrapped.setCheckable(checkable);
		boolean checked = button.isChecked();
		info.wrapped.setChecked(checked);
	}
	
}
