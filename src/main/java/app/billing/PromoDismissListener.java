/*
 * Logs a promotion as viewed but not clicked when its dialog is dismissed, passing false to
 * logPromoView where PromoClickListener passes true.
 */
package app.billing;

import android.content.DialogInterface;

import com.brimezo.onlybackbutton.views.MainActivity;

import promo.PromoItem;

public final class PromoDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final PromoItem promoItem;

    public PromoDismissListener(MainActivity activity, PromoItem promoItem) {
        this.activity = activity;
        this.promoItem = promoItem;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.logPromoView(promoItem.title, false);
    }
}
