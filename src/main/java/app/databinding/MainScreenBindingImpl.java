/*
 * Builds the main screen binding by locating the layout's views once, casting the needed ones into
 * MainScreenBinding's fields, and registering itself on the root view. It binds no expressions.
 * Its dirty flags only mark one initial rebind as pending until bindings run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brimezo.onlybackbutton.custom.NameDescIconEntity;
import com.brimezo.onlybackbutton.release.R;
import com.startapp.sdk.ads.banner.Banner;

public final class MainScreenBindingImpl extends MainScreenBinding {
    /**
     * Maps each view resource id to its slot in the array that mapViews fills. The highest slot,
     * 28, fixes the array length at 29. Slot 0 has no entry here and is cast to the DrawerLayout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.coordinateLayout, 1);
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.startAppBanner, 3);
        VIEW_IDS.put(R.id.PERMISSIONS, 4);
        VIEW_IDS.put(R.id.c1, 5);
        VIEW_IDS.put(R.id.image1, 6);
        VIEW_IDS.put(R.id.switch1, 7);
        VIEW_IDS.put(R.id.c2, 8);
        VIEW_IDS.put(R.id.image2, 9);
        VIEW_IDS.put(R.id.switch2, 10);
        VIEW_IDS.put(R.id.Customise, 11);
        VIEW_IDS.put(R.id.c3, 12);
        VIEW_IDS.put(R.id.image3, 13);
        VIEW_IDS.put(R.id.switch3, 14);
        VIEW_IDS.put(R.id.c4, 15);
        VIEW_IDS.put(R.id.image4, 16);
        VIEW_IDS.put(R.id.switch4, 17);
        VIEW_IDS.put(R.id.c5, 18);
        VIEW_IDS.put(R.id.image5, 19);
        VIEW_IDS.put(R.id.switch5, 20);
        VIEW_IDS.put(R.id.startBackBtn, 21);
        VIEW_IDS.put(R.id.appName, 22);
        VIEW_IDS.put(R.id.dividerTop, 23);
        VIEW_IDS.put(R.id.ad1, 24);
        VIEW_IDS.put(R.id.ad2, 25);
        VIEW_IDS.put(R.id.removeAds, 26);
        VIEW_IDS.put(R.id.moreApps, 27);
        VIEW_IDS.put(R.id.rateMe, 28);
    }

    /**
     * Java requires the superclass call to come first, so the view array comes from a static
     * helper and passes through the private constructor instead of a local variable.
     */
    public MainScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(root));
    }

    private MainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Only the slots cast here reach the superclass. Other mapped slots, such as the image
        // views and switches 4 and 5, are located but not kept as fields.
        super(bindingComponent, root, ((NameDescIconEntity)views[24]), ((NameDescIconEntity)views[25]), ((ConstraintLayout)views[5]), ((ConstraintLayout)views[8]), ((ConstraintLayout)views[12]), ((ConstraintLayout)views[15]), ((ConstraintLayout)views[18]), ((CoordinatorLayout)views[1]), ((DrawerLayout)views[0]), ((NameDescIconEntity)views[27]), ((NameDescIconEntity)views[28]), ((NameDescIconEntity)views[26]), ((Banner)views[3]), ((AppCompatButton)views[21]), ((SwitchCompat)views[7]), ((SwitchCompat)views[10]), ((SwitchCompat)views[14]), ((Toolbar)views[2]));
        // All bits are set while the remaining setup runs, then narrowed to a single pending bit
        // below.
        this.dirtyFlags = -1L;
        drawerLayout.setTag(null);
        // Storing the binding under the dataBinding key lets library code fetch it back from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        // hasPendingBindings() reports true until executeBindings() clears the flags.
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        // Asks the library to schedule executeBindings, which clears the pending flag.
        this.requestRebind();
    }

    // Maps the layout's views once, before the superclass receives them.
    private static Object[] mapViews(View root) {
        // Slot 0 plus slots 1 to 28 from VIEW_IDS; any slot that is not filled stays null.
        Object[] views = new Object[29];
        ViewDataBinding.mapBindings(root, views, VIEW_IDS, true);
        return views;
    }

    @Override
    public final void executeBindings() {
        // Takes the same lock as hasPendingBindings, so a reader sees either the pending or the
        // cleared value.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }
}
