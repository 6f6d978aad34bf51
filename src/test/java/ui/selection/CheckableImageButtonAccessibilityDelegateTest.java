/*
 * Installs the delegate on a checkable, checked CheckableImageButton and checks that both the
 * accessibility event and the node info report that state.
 */
package ui.selection;

import static org.junit.Assert.*;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableImageButtonAccessibilityDelegateTest {

	@Test
	public void reportsCheckableAndCheckedState() {
		CheckableImageButton button = new CheckableImageButton(RuntimeEnvironment.getApplication());
		// ViewCompat routes onInitializeAccessibilityEvent and createAccessibilityNodeInfo through
		// this delegate, so they report the state set afterwards.
		ViewCompat.setAccessibilityDelegate(button, new CheckableImageButtonAccessibilityDelegate(button));
		button.setCheckable(true);
		button.setChecked(true);
		AccessibilityEvent event = AccessibilityEvent.obtain();
		button.onInitializeAccessibilityEvent(event);
		AccessibilityNodeInfo info = button.createAccessibilityNodeInfo();
		assertTrue(event.isChecked());
		assertTrue(info.isCheckable());
		assertTrue(info.isChecked());
	}
	
}
