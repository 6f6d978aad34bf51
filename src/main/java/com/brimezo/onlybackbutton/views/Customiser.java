/*
 * Hosts the picker tabs: it inflates the tab pager layout, gives its ViewPager a
 * PickerPagerAdapter over the support fragment manager, and links the TabLayout so that each page
 * gets a tab. isServiceRunning separately tells callers whether a given service class is running.
 */
package com.brimezo.onlybackbutton.views;

import android.app.ActivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brimezo.onlybackbutton.release.R;

import app.databinding.TabPagerBinding;
import picker.PickerPagerAdapter;

/**
 * Customises the widget: its background colour and opacity, and its icon, one tab each.
 */
public class Customiser extends AppCompatActivity {

    public TabPagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then set as the content view, so the binding's root is the
        // whole screen.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.tab_pager, null, false);
        setContentView(binding.getRoot());
        binding.viewPager.setAdapter(new PickerPagerAdapter(getSupportFragmentManager()));
        // This has to follow setAdapter, because the tabs are built from the adapter's pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE uncaps the list, and services are matched by their fully qualified
        // class name; false is returned when none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
