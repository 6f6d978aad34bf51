/*
 * Accessibility delegate that reports a CheckableImageButton's state: events carry whether it is
 * checked, and node info carries whether it can be checked and whether it is. Each override calls
 * super first, then overwrites just those fields.
 */
package ui.selection;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class CheckableImageButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
	
	public final CheckableImageButton button;

	public CheckableImageButtonAccessibilityDelegate(CheckableImageButton button) {
		this.button = button;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(view, event);
		// State comes from the stored button, not from the view argument passed in.
		event.setChecked(button.isChecked());
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		boolean checkable = button.isCheckable();
		info.setCheckable(checkable);
		boolean checked = button.isChecked();
		info.setChecked(checked);
	}
	
}
