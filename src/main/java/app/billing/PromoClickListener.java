/*
 * Handles a tap on a promotion dialog: it closes the dialog, logs the view as clicked and opens
 * the promoted app's store listing.
 */
package app.billing;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimezo.onlybackbutton.views.MainActivity;

import promo.PromoItem;

public final class PromoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final PromoItem promoItem;

    public PromoClickListener(Dialog dialog, MainActivity activity, PromoItem promoItem) {
        this.dialog = dialog;
        this.activity = activity;
        this.promoItem = promoItem;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.logPromoView(promoItem.title, true);
        try {
            // promoItem.link serves as the app id; the market: scheme is tried first, and if
            // starting it throws, the user is sent to the https store page instead.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + promoItem.link)));
        } catch (Exception e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + promoItem.link)));
        }
    }
}
