/*
 * Maps the layout's views into a three-slot array, passes the tab layout and pager to
 * TabPagerBinding, and stores itself on the root view. Its dirty flags only track one pending
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brimezo.onlybackbutton.release.R;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBindingImpl extends TabPagerBinding{

    /**
     * The tab layout and pager occupy slots 1 and 2. Slot 0 has no entry; it is cast to
     * ConstraintLayout only to clear its tag and is not kept as a field.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tabLayout, 1);
        VIEW_IDS.put(R.id.viewPager, 2);
    }

    public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(root));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (TabLayout) views[1], (ViewPager) views[2]);
        // The -1 and then 1 writes both leave a nonzero value, so a rebind stays pending from
        // construction onward.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    // Maps the layout's views once, before the superclass receives them.
    private static Object[] mapViews(View root) {
        // Length 3 is one more than the highest slot in VIEW_IDS.
        Object[] views = new Object[3];
        ViewDataBinding.mapBindings(root, views, VIEW_IDS, true);
        return views;
    }

    /**
     * Clears every dirty flag, after which hasPendingBindings() reports false.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Uses the same lock as the constructor's write and executeBindings.
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }
}
