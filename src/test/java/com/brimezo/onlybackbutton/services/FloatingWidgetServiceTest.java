/*
 * Exercises FloatingWidgetService under Robolectric. start sets the overlay permission and creates
 * the service, then keeps the widget's root view and window layout params so touch helpers can
 * dispatch motion events and read the window position. Tests cover creation, refusal without
 * overlay permission, taps that perform the back action, drags that snap to an edge or drop on the
 * removal target, the expanded panel's buttons and landscape clamping. connect must run after
 * start, since it writes the connection id into the current service instance.
 */
package com.brimezo.onlybackbutton.services;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityInteractionClient;

import com.brimezo.onlybackbutton.release.R;
import com.brimezo.onlybackbutton.views.MainActivity;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetServiceTest {
    /**
     * Set by the proxy built in connect whenever disableSelf is invoked; connect resets it, and
     * assertRemovedAndDisabled requires it.
     */
    static boolean disabled;
    FloatingWidgetService s;
    View root;
    WindowManager.LayoutParams p;

    /**
     * The overlay permission is set before create because creation decides from it whether to add
     * the widget; root and p are fetched only when it is granted, since otherwise there is no
     * widget view.
     */
    void start(boolean overlay) {
        ShadowSettings.setCanDrawOverlays(overlay);
        s = Robolectric.buildService(FloatingWidgetService.class).create().get();
        idle();
        if (overlay) {
            root = s.floatingWidgetView.findViewById(R.id.root_container);
            p = (WindowManager.LayoutParams) s.floatingWidgetView.getLayoutParams();
        }
    }

    static void idle() {
        // Runs main-looper work due within one simulated second, such as tasks the service posts
        // or delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void touch(int action, long time, int x, int y) {
        // Down time 0, the given event time and no meta state; times are in milliseconds, so the
        // gaps between calls decide between a tap, a long press and a drag.
        root.dispatchTouchEvent(obtain(0, time, action, x, y, 0));
    }

    void drag(int x, int y) {
        // Moves from the origin to (x, y) 50 ms after touching down and leaves the finger down;
        // the caller sends ACTION_UP.
        touch(ACTION_DOWN, 0, 0, 0);
        touch(ACTION_MOVE, 50, x, y);
        idle();
    }

    void click(int id) {
        s.floatingWidgetView.findViewById(id).performClick();
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    // disableSelf reaches the system through the connection under the service's id.
    void connect() {
        disabled = false;
        // Id 9 must match the connection registered on the next line.
        ReflectionHelpers.setField(s, "mConnectionId", 9);
        // The dynamic proxy answers every interface method with null and only notes whether
        // disableSelf was called.
        AccessibilityInteractionClient.addConnection(9, (IAccessibilityServiceConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAccessibilityServiceConnection.class}, (o, m, a) -> {
                    disabled |= m.getName().equals("disableSelf");
                    return null;
                }), false);
    }

    void assertRemovedAndDisabled() {
        assertTrue(windows().isEmpty());
        // Notification id 23 is the one the service posts, as createAddsWidgetAndPostsNotification
        // checks.
        assertNull(shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(23));
        assertNull(FloatingWidgetService.instanceRef);
        assertTrue(disabled);
    }

    static android.content.SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySettings", 0).edit();
    }

    @Test
    public void createAddsWidgetAndPostsNotification() {
        // Written before start because the service reads them while being created; icon index 3 is
        // expected to load icon_four.
        prefs().putString("bgColor", "#FF0000").putInt("icon", 3).commit();
        start(true);
        // The widget and the removal view each get a window; the removal view starts hidden.
        assertEquals(2, windows().size());
        assertEquals(View.GONE, s.removeWidgetView.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) s.widgetBackgroundView.getBackground()).getColor());
        Object request = new DrawableImageViewTarget(s.collapsedIcon).getRequest();
        // Glide keeps the requested resource id in the request's model field.
        assertEquals(R.drawable.icon_four, (int) ReflectionHelpers.getField(request, "model"));
        Notification n = shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(23);
        assertEquals("service_running_id", n.getChannelId());
        assertEquals("Only Back Button is running", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Click to open app", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void createWithoutOverlayPermissionStopsAndTearsDownQuietly() {
        start(false);
        assertEquals("Please allow Overlay Permission to activate back button", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(s).isStoppedBySelf());
        // The service is still reachable after stopSelf, so a configuration change and onDestroy
        // must cope with no widget.
        RuntimeEnvironment.setQualifiers("+land"); // the bound service outlives stopSelf
        s.onConfigurationChanged(s.getResources().getConfiguration());
        s.onDestroy(); // no views to remove
    }

    @Test
    public void tapGoesBackWithHapticOnlyWhenSet() {
        start(true);
        touch(ACTION_DOWN, 0, 10, 10);
        // A 2 px move stays inside the touch slop, so the gesture still counts as a tap.
        touch(ACTION_MOVE, 20, 12, 10); // within the touch slop: still a tap
        touch(ACTION_UP, 40, 12, 10);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(s).getGlobalActionsPerformed());
        // The haptic preference is unset here, so no virtual-key feedback is expected, and the tap
        // leaves the widget where it was.
        assertNotEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(root).lastHapticFeedbackPerformed());
        assertEquals(0, p.x);
        // The preference is read at tap time, as the second tap shows without a restart.
        prefs().putBoolean("hapticFeedback", true).commit();
        touch(ACTION_DOWN, 0, 10, 10);
        touch(ACTION_UP, 40, 10, 10);
        assertEquals(2, shadowOf(s).getGlobalActionsPerformed().size());
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(root).lastHapticFeedbackPerformed());
    }

    @Test
    public void dragReleaseSnapsToNearerEdge() {
        start(true); // screen 320 px wide, widget 72 px
        // Dragging to x = 160 puts the window's x at 160 and shows the removal view until release;
        // the snap happens after idle.
        drag(160, 0);
        assertEquals(160, p.x);
        assertTrue(s.removeWidgetVisible);
        assertEquals(View.VISIBLE, s.removeWidgetView.getVisibility());
        touch(ACTION_UP, 60, 160, 0);
        assertFalse(s.removeWidgetVisible);
        assertEquals(View.GONE, s.removeWidgetView.getVisibility());
        idle();
        assertEquals(0, p.x); // half the width counts as the left half
        drag(161, 0);
        touch(ACTION_UP, 60, 161, 0);
        idle();
        // One pixel further, 161 > 320 / 2, so it snaps to the right edge: 320 − 72 = 248.
        assertEquals(320 - 72, p.x);
        // Drags, unlike taps, perform no global action.
        assertEquals(List.of(), shadowOf(s).getGlobalActionsPerformed());
    }

    @Test
    public void dropOnTargetRemovesWidgetAndStops() {
        start(true);
        connect();
        drag(100, 100);
        int[] target = new int[2];
        // Screen position of the removal image; the next move lands 5 px inside it, so the release
        // counts as a drop.
        s.removeImage.getLocationOnScreen(target);
        touch(ACTION_MOVE, 60, target[0] + 5, target[1] + 5);
        touch(ACTION_UP, 70, target[0] + 5, target[1] + 5);
        assertRemovedAndDisabled();
        s.onTaskRemoved(null); // views already gone
        s.onDestroy();
    }

    @Test
    public void expandedViewButtons() {
        start(true);
        connect();
        touch(ACTION_DOWN, 0, 10, 10);
        // Releasing 1000 ms after touch-down expands the panel instead of going back.
        touch(ACTION_UP, 1000, 10, 10);
        assertEquals(View.GONE, s.collapseView.getVisibility());
        assertEquals(View.VISIBLE, s.expandedContainer.getVisibility());
        click(R.id.close_expanded_view);
        assertEquals(View.VISIBLE, s.collapseView.getVisibility());
        assertEquals(View.GONE, s.expandedContainer.getVisibility());
        click(R.id.open_activity_button);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // An activity started from the service needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertRemovedAndDisabled();
        // A fresh service is created so the close button can be checked the same way.
        start(true);
        connect();
        click(R.id.close_floating_view);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertRemovedAndDisabled();
    }

    @Test
    public void landscapeClampsWidgetBelowScreen() {
        start(true);
        // A y beyond the landscape height forces the clamp.
        p.y = 400;
        RuntimeEnvironment.setQualifiers("+land");
        s.onConfigurationChanged(s.getResources().getConfiguration());
        assertEquals(320 - (72 + 25), p.y); // new height less widget height and margin
        assertEquals(0, p.x);
        s.onTaskRemoved(null); // swiped from recents: the widget is gone, the service stays
        idle();
        // The same call again after the widget is gone must still complete.
        p.y = 400;
        s.onConfigurationChanged(s.getResources().getConfiguration());
    }
}
