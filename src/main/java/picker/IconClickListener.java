/*
 * Handles a tap on an icon row. It saves the row position under "icon" and, when the floating
 * widget service is running, reloads its collapsed icon through Glide. It then moves the check
 * mark to the tapped row among the attached holders, requests overlay permission if needed, and
 * shows an ad unless "fv" is set. The adapter's context is cast to Customiser.
 */
package picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.brimezo.onlybackbutton.views.Customiser;
import com.bumptech.glide.Glide;
import com.startapp.sdk.adsbase.StartAppAd;

import appicons.IconResources;
import permission.OverlayPermission;
import permission.PermissionUtils;

public final class IconClickListener implements View.OnClickListener {
    public final int iconIndex;
    public final IconAdapter adapter;

    @Override
    public final void onClick(View v) {
        final SharedPreferences.Editor edit = adapter.context.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
        edit.putInt("icon", iconIndex);
        edit.apply();
        // Without braces this if guards only the try block below; the check-mark loop, the
        // permission step and the ad step run either way.
        if (((Customiser)adapter.context).isServiceRunning(FloatingWidgetService.class))

        try {
            final FloatingWidgetService service = FloatingWidgetService.instanceRef.get();
            // The index is read back with a default of 1 and mapped to a drawable by
            // IconResources; apply() has already updated the in-memory value, so the read returns
            // the new index.
            Glide.with(service.getApplicationContext()).load(IconResources.getIconResource(service.getApplicationContext().getSharedPreferences("MySettings", Context.MODE_PRIVATE).getInt("icon", 1))).into(service.collapsedIcon);
        } catch (Exception e) { e.printStackTrace(); }


        if(adapter.recyclerView != null) {

            for(int i = 0; i < adapter.getItemCount(); ++i) {
                final IconAdapter.IconViewHolder viewHolder = (IconAdapter.IconViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(i);
                // iconIndex is the tapped list position, so comparing it with the loop position
                // marks exactly the tapped row.
                if (i == iconIndex) {
                    if (viewHolder != null) {
                        viewHolder.checkMark.setVisibility(View.VISIBLE);
                    }
                } else if (viewHolder != null) {
                    viewHolder.checkMark.setVisibility(View.GONE);
                }
            }
        }

        if (!OverlayPermission.isGranted(adapter.context))
                PermissionUtils.requestOverlay(adapter.context);

        if(!(adapter.context.getSharedPreferences("MySettings", 0)).getBoolean("fv", false))StartAppAd.showAd(adapter.context);
    }

    public IconClickListener(IconAdapter adapter, int iconIndex) {
        this.adapter = adapter;
        this.iconIndex = iconIndex;
    }

}
