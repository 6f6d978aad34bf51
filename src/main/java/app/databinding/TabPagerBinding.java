/*
 * Holds final references to a TabLayout and a ViewPager from one layout, set once from the views
 * that TabPagerBindingImpl locates.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding(Object bindingComponent, View root, TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
