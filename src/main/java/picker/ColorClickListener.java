/*
 * Handles a tap on a colour row. It saves the row's RGB hex as "bgColor", moves the check mark to
 * the tapped row among the holders on screen, and repaints the floating widget's background from
 * that preference when the service is running. It then asks for overlay permission if it is not
 * granted, and shows an ad unless the "fv" flag is set. The adapter's context is cast to
 * Customiser, so the adapter must be built with that activity.
 */
package picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.brimezo.onlybackbutton.views.Customiser;
import com.startapp.sdk.adsbase.StartAppAd;

import permission.OverlayPermission;
import permission.PermissionUtils;

public final class ColorClickListener implements View.OnClickListener {
    public final int position;
    public final ColorAdapter adapter;

    @Override
    public final void onClick(View v) {
        final String selectedColor = String.format("#%06X", 16777215 & adapter.context.getResources().getColor(adapter.colors.get(position)));
        final SharedPreferences.Editor edit = adapter.context.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
        // apply() updates the in-memory preferences at once, so the read on the next lines sees
        // the new colour even before the disk write finishes.
        edit.putString("bgColor", selectedColor).apply();

        if(adapter.recyclerView != null) {

            // Only holders the list returns for a position are changed; a null holder for a row
            // off screen is skipped.
            for(int i = 0; i < adapter.getItemCount(); ++i) {
                final ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(i);
                if (i == position) {
                    if (viewHolder != null) {
                        viewHolder.checkMark.setVisibility(View.VISIBLE);
                    }
                } else if (viewHolder != null) {
                    viewHolder.checkMark.setVisibility(View.GONE);
                }
            }
        }

        if (((Customiser)adapter.context).isServiceRunning(FloatingWidgetService.class)) {
            // A failure while reaching the service or its background view is printed and ignored,
            // so the permission and ad steps still run.
            try {
                final FloatingWidgetService service = FloatingWidgetService.instanceRef.get();
                service.widgetBackgroundView.setBackgroundColor(Color.parseColor(service.getApplicationContext().getSharedPreferences("MySettings", Context.MODE_PRIVATE).getString("bgColor", "#1E88E5")));
            } catch (Exception e) { e.printStackTrace(); }
        }

        if (!OverlayPermission.isGranted(adapter.context))
                PermissionUtils.requestOverlay(adapter.context);

        // Mode 0 is the same as MODE_PRIVATE, so this reads the same "MySettings" file as above.
        if(!(adapter.context.getSharedPreferences("MySettings", 0)).getBoolean("fv", false))StartAppAd.showAd(adapter.context);
    }

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
