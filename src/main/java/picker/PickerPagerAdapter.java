/*
 * Provides two tabs: position 0 creates a new ColorPickerFragment, and any other position creates
 * an IconPickerFragment. The page count and titles both come from tabTitles.
 */
package picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.settings.ColorPickerFragment;
import app.settings.IconPickerFragment;

public final class PickerPagerAdapter extends FragmentPagerAdapter {
    public final String[] tabTitles = new String[]{"Background", "Icon"};

    public PickerPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public final Fragment getItem(int position) {
        // Every position other than 0 maps to the icon picker, so adding a third title would show
        // a second icon picker.
        return position == 0 ? new ColorPickerFragment() : new IconPickerFragment();
    }

    @Override
    public final int getCount() {
        return tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
