/*
 * Holds typed references to the main screen's views: the drawer and coordinator layouts, toolbar,
 * banner, five row containers, three switches, the start button and five icon entries. Each field
 * is final and set once by the constructor. The arguments come from the view array that
 * MainScreenBindingImpl maps, so the fields are ready as soon as the binding exists.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brimezo.onlybackbutton.custom.NameDescIconEntity;
import com.startapp.sdk.ads.banner.Banner;

public abstract class MainScreenBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final NameDescIconEntity ad1;
    public final NameDescIconEntity ad2;
    public final ConstraintLayout row1;
    public final ConstraintLayout row2;
    public final ConstraintLayout row3;
    public final ConstraintLayout row4;
    public final ConstraintLayout row5;
    public final CoordinatorLayout coordinateLayout;
    public final DrawerLayout drawerLayout;
    public final NameDescIconEntity moreApps;
    public final NameDescIconEntity rateMe;
    public final NameDescIconEntity removeAds;
    public final Banner startAppBanner;
    public final AppCompatButton startBackButton;
    public final SwitchCompat switch1;
    public final SwitchCompat switch2;
    public final SwitchCompat switch3;
    public final Toolbar toolbar;

    /**
     * Arguments are positional and many share a type: five ConstraintLayout rows, three
     * SwitchCompat switches and five NameDescIconEntity entries. A swapped pair still compiles and
     * binds the wrong view, so this order must match the super call in MainScreenBindingImpl.
     */
    public MainScreenBinding(Object bindingComponent, View root, NameDescIconEntity ad1, NameDescIconEntity ad2, ConstraintLayout row1, ConstraintLayout row2, ConstraintLayout row3, ConstraintLayout row4, ConstraintLayout row5, CoordinatorLayout coordinateLayout, DrawerLayout drawerLayout, NameDescIconEntity moreApps, NameDescIconEntity rateMe, NameDescIconEntity removeAds, Banner startAppBanner, AppCompatButton startBackButton, SwitchCompat switch1, SwitchCompat switch2, SwitchCompat switch3, Toolbar toolbar) {
        super(bindingComponent, root);
        this.ad1 = ad1;
        this.ad2 = ad2;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.coordinateLayout = coordinateLayout;
        this.drawerLayout = drawerLayout;
        this.moreApps = moreApps;
        this.rateMe = rateMe;
        this.removeAds = removeAds;
        this.startAppBanner = startAppBanner;
        this.startBackButton = startBackButton;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.toolbar = toolbar;
    }
}
