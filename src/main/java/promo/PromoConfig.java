package promo;

import com.brimezo.onlybackbutton.release.R;

/**
 * The promo the main screen shows: the launcher app the drawer's first row links to.
 */
public final class PromoConfig {
    public static final Value title = new Value("Try our launcher app");
    public static final Value imageUrl = new Value("android.resource://com.brimezo.onlybackbutton.release/" + R.drawable.promo_preview);
    public static final Value link = new Value("com.innovationmoods.maclauncher.release");

    public static final class Value {
        public final String value;

        public Value(String value) {
            this.value = value;
        }
    }
}
