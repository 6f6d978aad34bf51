/*
 * Runs an accessibility service that shows a draggable floating widget and a hidden drop target as
 * system overlay windows, and keeps itself in the foreground with a notification that opens
 * MainActivity. onCreate checks the overlay permission, adds both views to the WindowManager,
 * styles the widget from the "MySettings" preferences, wires its clicks and touches, then builds
 * and posts notification 23. The service passes itself to the touch listener and the edge
 * animators, and its state sits in public fields. removeViews, onDestroy, onTaskRemoved and the
 * close and open buttons take the overlays down and clear the static instanceRef.
 * onConfigurationChanged refreshes the screen size and pulls the widget back on screen after a
 * rotation.
 */
package com.brimezo.onlybackbutton.services;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimezo.onlybackbutton.release.R;
import com.brimezo.onlybackbutton.views.MainActivity;
import com.bumptech.glide.Glide;

import appicons.IconResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import actionapi.ActionBuilderApi28;
import actionapi.ActionBuilderApi29;
import actionapi.ActionBuilderApi31;

import builderapi.NotificationBuilderApi28;
import builderapi.NotificationBuilderApi29;

import floatingwidget.MoveLeftAnimator;
import floatingwidget.MoveRightAnimator;
import floatingwidget.WidgetTouchListener;

import notificationcompat.NotificationAction;
import notificationcompat.NotificationBuilderCompat;
import notificationcompat.NotificationPeople;
import notificationcompat.NotificationPerson;

/**
 * Acts as the click listener for the widget's three buttons and dispatches on the clicked view's
 * id in onClick.
 */
public class FloatingWidgetService extends AccessibilityService implements View.OnClickListener {

    /**
     * Display size in pixels, filled by getSize in onCreate and again in onConfigurationChanged;
     * it is used to centre the drop target and to decide which edge the widget moves to.
     */
    public Point screenSize = new Point();
    /**
     * Constructed without a Looper argument, so it binds to the Looper of the thread that creates
     * the service object.
     */
    public Handler handler = new Handler();
    /**
     * Set to true by showRemoveWidgetTask when the drop target is shown.
     */
    public boolean removeWidgetVisible = false;
    public View collapseView;
    public View expandedContainer;
    public View removeWidgetView;
    public ImageView removeImage;
    public WindowManager windowManager;
    public View floatingWidgetView;
    public int initialX;
    public int initialY;
    /**
     * Weak, so this static does not keep a destroyed service alive. It is set only after the
     * overlay check passes and is cleared wherever the widget is removed.
     */
    public static WeakReference<FloatingWidgetService> instanceRef;
    public ImageView collapsedIcon;
    public View widgetBackgroundView;
    public int touchX;
    public int touchY;

    @Override
    public void onCreate() {
        Log.e("FloatingWidgetService", "onCreate");
        super.onCreate();
        boolean canDraw = Settings.canDrawOverlays(this.getApplicationContext());

        if (!canDraw) {
            Toast.makeText(this, "Please allow Overlay Permission to activate back button", Toast.LENGTH_LONG).show();
            this.stopSelf();
            return;
        }

        instanceRef = new WeakReference<>(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // getSize writes into the existing Point rather than returning a new one, so every holder
        // of screenSize sees the update.
        windowManager.getDefaultDisplay().getSize(screenSize);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the WindowManager hosts it as its own window, and
        // removeParams supplies its layout.
        removeWidgetView = inflater.inflate(R.layout.remove_floating_widget_layout, null);
        // TYPE_APPLICATION_OVERLAY is the overlay type required from API 26; older releases take
        // TYPE_PHONE.
        int layoutParamsType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input keeps going to the app underneath; FLAG_LAYOUT_NO_LIMITS
        // lets the target sit against the bottom edge without the window manager clamping it.
        WindowManager.LayoutParams removeParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );

        // With TOP|START gravity, params.x and params.y are offsets from the top-left corner,
        // which the centring arithmetic in showRemoveWidgetTask assumes.
        removeParams.gravity = Gravity.TOP | Gravity.START;


        // The target starts hidden and is added now, so showRemoveWidgetTask only has to make it
        // visible and update its layout.
        removeWidgetView.setVisibility(View.GONE);
        removeImage = removeWidgetView.findViewById(R.id.remove_img);


        windowManager.addView(removeWidgetView, removeParams);

        floatingWidgetView = inflater.inflate(R.layout.floating_widget_layout, null);

        // The widget window starts at the left edge, 100 px below the top.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;

        windowManager.addView(floatingWidgetView, params);

        collapseView = floatingWidgetView.findViewById(R.id.collapse_view);
        expandedContainer = floatingWidgetView.findViewById(R.id.expanded_container);
        widgetBackgroundView = floatingWidgetView.findViewById(R.id.widgetBackground);

        collapsedIcon = floatingWidgetView.findViewById(R.id.collapsed_iv);


        // Both defaults apply when nothing has been stored yet. Color.parseColor throws
        // IllegalArgumentException if the stored string is not a colour it can parse.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MySettings", MODE_PRIVATE);

        widgetBackgroundView.setBackgroundColor(Color.parseColor(sp.getString("bgColor","#1E88E5")));

        // The stored icon index goes to IconResources unchanged, and Glide loads the result
        // asynchronously into the collapsed icon.
        Glide.with(getApplicationContext()).load(IconResources.getIconResource(sp.getInt("icon",1))).into(collapsedIcon);

        //Adding click listeners to close button and expanded view.
        floatingWidgetView.findViewById(R.id.close_floating_view).setOnClickListener(this);
        floatingWidgetView.findViewById(R.id.close_expanded_view).setOnClickListener(this);
        floatingWidgetView.findViewById(R.id.open_activity_button).setOnClickListener(this);
        // The touch listener receives the service, and through it the window manager, views and
        // coordinate fields declared above.
        floatingWidgetView.findViewById(R.id.root_container).setOnTouchListener(new WidgetTouchListener(this));

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity at the top of its task instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required when targeting API 31 and later; FLAG_UPDATE_CURRENT replaces
        // the extras of any existing PendingIntent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = getString(R.string.app_name);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // The same ID has to be given to Notification.Builder below, or on API 26 and later the
        // notification would go to a channel that does not exist.
        String NOTIFICATION_CHANNEL_ID = "service_running_id";

        // Channels exist only from API 26. Creating a channel whose ID already exists does not
        // reset the importance the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    title,
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            if (notificationManager != null)
            {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        List<NotificationAction> actions = new ArrayList<>();
        List<NotificationPerson> persons = new ArrayList<>();
        List<NotificationAction> invisibleActions = new ArrayList<>();
        // Template whose fields are copied into the builder below; fields never set here, such as
        // contentView, vibrate and the LED values, stay null or zero.
        Notification notification = new Notification();
        notification .when = System.currentTimeMillis();
        notification .audioStreamType = -1;
        List<String> peopleList = new ArrayList<>();
        List<String> peopleList1 = peopleList;

        // AUTO_CANCEL dismisses the notification when it is tapped. The DEFAULT_ALL sound,
        // vibration and lights are cleared again on API 26 and later, where the channel decides
        // them.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.when = System.currentTimeMillis();
        notification.icon = R.drawable.ic_back_stat;
        notification.tickerText = NotificationBuilderCompat.limitCharSequenceLength("Only Back Button is running");

        CharSequence contentTitleCharSequence = NotificationBuilderCompat.limitCharSequenceLength("Only Back Button is running");
        CharSequence contentTextCharSequence = NotificationBuilderCompat.limitCharSequenceLength("Click to open app");

        if (notificationManager != null)
        {

            Bundle extras = new Bundle();

            Notification.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            }
            else
            {
                builder = new Notification.Builder(this);
            }
            // Each template field maps onto its builder setter. FLAG_ONGOING_EVENT is never set,
            // so setOngoing receives false, and setAutoCancel receives true from the flag set
            // above.
            builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults).setContentTitle(contentTitleCharSequence).setContentText(contentTextCharSequence).setContentInfo(null).setContentIntent(pendingIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
            builder.setSubText(null).setUsesChronometer(false).setPriority(0);
            // Each action becomes a platform action with generated replies turned off and semantic
            // action 0 recorded in its extras. The version checks add up, so on API 31 all three
            // configure calls run, in ascending order.
            for (NotificationAction action : actions) {

                Notification.Action.Builder actionB = new Notification.Action.Builder(null, null, null);

                Bundle actionExtras = new Bundle();

                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionB.setAllowGeneratedReplies(false);
                }

                actionExtras.putInt("android.support.action.semanticAction", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ActionBuilderApi28.configure(actionB);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ActionBuilderApi29.configure(actionB);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActionBuilderApi31.configure(actionB);
                }


                actionExtras.putBoolean("android.support.action.showsUserInterface", false);

                actionB.addExtras(actionExtras);
                builder.addAction(actionB.build());
            }

            builder.setShowWhen(true);
            // VISIBILITY_PRIVATE with no public version makes the system show a redacted form on a
            // secure lock screen.
            builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
            builder.setCategory(null).setColor(0).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null).setSound(notification.sound, notification.audioAttributes);

            // Below API 28, people are passed as strings, so the converted persons are merged with
            // peopleList. From API 28, peopleList1 still refers to peopleList, and the
            // NotificationPerson objects are added further down instead.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
                peopleList1 = NotificationPeople.combineLists(NotificationPeople.getPeople(persons), peopleList);
            }
            if (peopleList1 != null && !peopleList1.isEmpty()) {
                for (String person : peopleList1) {
                    builder.addPerson(person);
                }
            }

            // Invisible actions are stored under the car extensions bundle
            Bundle carExtras;
            // Each invisible action becomes a bundle keyed by its index as a string, so two
            // actions give the keys "0" and "1". carExtras feeds setExtras on API 24 and later,
            // and the copy inside extras is applied only below API 24.
            if (invisibleActions.size() > 0) {
                carExtras = new Bundle();
                Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle carExtensionsCopy = new Bundle(carExtensions);
                Bundle invisibleActionBundles = new Bundle();
                for (int index = 0; index < invisibleActions.size(); index++) {
                    String key = Integer.toString(index);
                    Bundle actionBundle = new Bundle();
                    actionBundle.putInt("icon", 0);
                    actionBundle.putCharSequence("title", null);
                    actionBundle.putParcelable("actionIntent", null);
                    Bundle actionBundleExtras = new Bundle();
                    actionBundleExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    actionBundle.putBundle("extras", actionBundleExtras);
                    actionBundle.putParcelableArray("remoteInputs", null);
                    actionBundle.putBoolean("showsUserInterface", false);
                    actionBundle.putInt("semanticAction", 0);
                    invisibleActionBundles.putBundle(key, actionBundle);
                }
                carExtensions.putBundle("invisible_actions", invisibleActionBundles);
                carExtensionsCopy.putBundle("invisible_actions", invisibleActionBundles);
                carExtras.putBundle("android.car.EXTENSIONS", carExtensions);
                extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            } else {
                carExtras = null;
            }
            // setExtras replaces the builder's extras bundle, and carExtras is null when there are
            // no invisible actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                // The channel ID is a non-empty literal, so on API 26 and later sound, defaults,
                // lights and vibration are always cleared and left to the channel.
                if (!TextUtils.isEmpty(NOTIFICATION_CHANNEL_ID)) {
                    builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }

            // From API 28, persons are added as platform Person objects rather than as the strings
            // used on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Iterator<NotificationPerson> iterator1 = persons.iterator();
                while (iterator1.hasNext())
                    NotificationBuilderApi28.addPerson(builder, NotificationPerson.PlatformConverter.toPlatformPerson(iterator1.next()));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationBuilderApi29.setAllowSystemGeneratedContextualActions(builder, true);
                NotificationBuilderApi29.clearBubbleMetadata(builder);
            }
            Notification builtNotification;
            // The branches differ only below API 24, where the extras holding the car-extension
            // copy are applied before build.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builtNotification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builtNotification = builder.build();
            } else {
                builder.setExtras(extras);
                builtNotification = builder.build();
            }
            // Id 23 is the one cancelNotification cancels. The service goes into the foreground
            // only when the NotificationManager lookup was non-null.
            startForeground(23, builtNotification);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events are only logged; none of the widget's behaviour depends on them.
        Log.e("FloatingWidgetService", "onAccessibilityEvent");
    }
    @Override
    public void onInterrupt() {
        Log.e("FloatingWidgetService", "onInterrupt");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("FloatingWidgetService", "onStartCommand");
        // START_NOT_STICKY tells the system not to recreate the service through this path after it
        // is killed.
        return START_NOT_STICKY;

    }

    public final void cancelNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id has to match the one given to startForeground. Cancelling an id with no posted
        // notification does nothing, so repeated calls are harmless.
        notificationManager.cancel(23);

    }

    /**
     * The fields are not nulled after removal, so a second call, such as onDestroy after a close
     * button, reaches removeView with a detached view. The WindowManager then throws
     * IllegalArgumentException, which is caught and logged here.
     */
    public final void removeViews()
    {
        if (floatingWidgetView != null) {
            try {
                windowManager.removeView(floatingWidgetView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (removeWidgetView != null) {
            try {
                windowManager.removeView(removeWidgetView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cancelNotification();

    }


    @Override
    public void onDestroy() {
        Log.e("FloatingWidgetService", "onDestroy");

        removeViews();
        cancelNotification();

        // Cleared so that instanceRef no longer points at a service that is shutting down.
        instanceRef = null;

        super.onDestroy();
    }


    // Called when you swipe the service from the recent apps list
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("FloatingWidgetService", "onTaskRemoved");

        removeViews();
        cancelNotification();

        instanceRef = null;


        super.onTaskRemoved(rootIntent);
    }

    public final void animateToEdge(int currentX) {
        // The midpoint counts as the left half: on a 1080 px wide screen, x = 540 moves left and x
        // = 541 moves right.
        if (currentX <= screenSize.x / 2) {
            new MoveLeftAnimator(this, currentX).start();
        } else {
            new MoveRightAnimator(this, currentX).start();
        }
    }

    /**
     * Converts 25 dp to pixels, rounding up. At density 2.75 that is 25 × 2.75 = 68.75, which
     * becomes 69 px.
     */
    public final int getBottomMarginPx()
    {
        int dp = 25;
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;

        return (int) Math.ceil(dp * scale);

    }

    /**
     * Centres the drop target horizontally and places it one bottom margin above the screen
     * bottom. For a 1080×2340 screen, a 200×200 view and density 3 (margin 75), x = (1080−200)/2 =
     * 440 and y = 2340−(200+75) = 2065.
     */
    public Runnable showRemoveWidgetTask = new Runnable() {
        @Override
        public void run() {
            removeWidgetVisible = true;
            removeWidgetView.setVisibility(View.VISIBLE);
            // The cast holds because getLayoutParams returns the WindowManager.LayoutParams given
            // to addView.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) removeWidgetView.getLayoutParams();
            int removeIvWidth = (screenSize.x - removeWidgetView.getWidth()) /2;
            int removeIvHeight = screenSize.y - (removeWidgetView.getHeight() + getBottomMarginPx() );

            params.x = removeIvWidth;
            params.y = removeIvHeight;
            windowManager.updateViewLayout(removeWidgetView, params);

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_floating_view) {
            // stopSelf alone leaves a bound accessibility service running, so the widget is taken
            // down and the service disabled, as the main screen's stop does.
            removeViews();
            instanceRef = null;
            // disableSelf exists only from API 24; on older releases only stopSelf runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                disableSelf();
            }
            stopSelf();
        } else if (id == R.id.close_expanded_view) {
            // Switches the widget back to its collapsed form without touching the window or the
            // service.
            collapseView.setVisibility(View.VISIBLE);
            expandedContainer.setVisibility(View.GONE);
        } else if (id == R.id.open_activity_button) {
            Intent intent = new Intent(FloatingWidgetService.this, MainActivity.class);
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            removeViews();
            instanceRef = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                disableSelf();
            }
            stopSelf();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.e("FloatingWidgetService", "onConfigurationChanged");
        super.onConfigurationChanged(configuration);

        // This reassigns instanceRef even after onTaskRemoved or a close button cleared it.
        instanceRef = new WeakReference<>(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The size is refreshed before the checks below so they compare against the new
        // orientation's dimensions.
        windowManager.getDefaultDisplay().getSize(screenSize);
        // Without overlay permission at creation there is no widget, and after onTaskRemoved it is
        // no longer attached, so there is nothing to move.
        if (floatingWidgetView == null || !floatingWidgetView.isAttachedToWindow()) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingWidgetView.getLayoutParams();

        int orientation = configuration.orientation;
        int currentX = params.x;
        int currentY = params.y;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The widget moves only when its x lies beyond the new width. For example, x = 2000
            // after switching to a 1080 px wide portrait screen gives 2000 > 1080, so it animates
            // right from 1080.
            if (currentX > screenSize.x) {
                animateToEdge(screenSize.x);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The widget is clamped only when its bottom plus the margin falls below the screen.
            // With a height of 1080, a 150 px widget and a 69 px margin, y = 900 gives 1119 >
            // 1080, so y becomes 1080 − 219 = 861.
            int movementY = currentY + floatingWidgetView.getHeight() + getBottomMarginPx();
            if (movementY > screenSize.y) {
                int y = screenSize.y - (floatingWidgetView.getHeight() + getBottomMarginPx());
                params.y = y;
                windowManager.updateViewLayout(floatingWidgetView, params);
            }

            // Passing screenSize.x is always more than half the width, so any x other than 0 that
            // is inside the screen makes the widget animate to the right edge.
            if (currentX != 0 && currentX < screenSize.x) {
                animateToEdge(screenSize.x);
            }

        }

    }
}
