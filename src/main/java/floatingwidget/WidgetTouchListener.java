/*
 * Turns raw touches on the widget into window moves and actions, and keeps the gesture's start in
 * fields on FloatingWidgetService. ACTION_DOWN records the window position and the touch point.
 * ACTION_MOVE shifts the window by the finger's travel once it passes the touch slop. ACTION_UP
 * chooses removal, an edge snap, the expanded view or a back action. Because dragging is reset on
 * each down, MOVE and UP rely on a DOWN having come first.
 */
package floatingwidget;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;

/**
 * The widget's gestures: a tap goes back, a drag moves it (showing the drop target), a release
 * over the drop target removes it, any other release snaps it to the nearer edge, and a long press
 * opens the expanded view.
 */
public final class WidgetTouchListener implements View.OnTouchListener {
    public final FloatingWidgetService service;
    /**
     * Set once the finger leaves the slop square in the current gesture; it decides how ACTION_UP
     * is read.
     */
    public boolean dragging;

    public WidgetTouchListener(FloatingWidgetService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingWidgetView.getLayoutParams();
        // Raw coordinates are relative to the screen, so they stay steady while the window moves
        // under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.initialX = params.x;
                service.initialY = params.y;
                service.touchX = x;
                service.touchY = y;
                dragging = false;
                // Returning true claims the gesture, so that MOVE and UP are delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // While travel stays within the slop on both axes, jitter does not count as a
                // drag. With a slop of 8, a touch at (100, 200) that moves to (105, 196) can still
                // be a tap.
                if (!dragging && Math.abs(x - service.touchX) <= slop && Math.abs(y - service.touchY) <= slop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    // Posted only on the first move of a drag; ACTION_UP removes the task if it is
                    // still pending.
                    service.handler.post(service.showRemoveWidgetTask);
                }
                // New position = start position + finger travel. For example, a window at x 50
                // touched at 120 with the finger now at 180 moves to 110.
                params.x = service.initialX + x - service.touchX;
                params.y = service.initialY + y - service.touchY;
                service.windowManager.updateViewLayout(service.floatingWidgetView, params);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int[] location = new int[2];
                    service.removeImage.getLocationOnScreen(location);
                    // Hit-tests the release point against the drop target in screen coordinates,
                    // edges included, but only while removeWidgetVisible is set.
                    if (service.removeWidgetVisible && x >= location[0] && x <= location[0] + service.removeImage.getWidth()
                            && y >= location[1] && y <= location[1] + service.removeImage.getHeight()) {
                        service.removeViews();
                        service.cancelNotification();
                        FloatingWidgetService.instanceRef = null;
                        // disableSelf exists only from API 24, so older versions stop with
                        // stopSelf.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            service.disableSelf();
                        } else {
                            service.stopSelf();
                        }
                        return true;
                    }
                    // The drop target was missed: hide it, cancel any pending show task, then snap
                    // to an edge from the current x.
                    service.removeWidgetVisible = false;
                    service.removeWidgetView.setVisibility(View.GONE);
                    service.handler.removeCallbacks(service.showRemoveWidgetTask);
                    service.animateToEdge(params.x);
                } else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    service.collapseView.setVisibility(View.GONE);
                    service.expandedContainer.setVisibility(View.VISIBLE);
                } else {
                    // A short tap gives haptic feedback only when "hapticFeedback" is set (it is
                    // off by default), then performs the global back action.
                    if (service.getSharedPreferences("MySettings", Context.MODE_PRIVATE).getBoolean("hapticFeedback", false)) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                }
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }
}
