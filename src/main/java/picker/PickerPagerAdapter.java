package picker;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.y;

public final class PickerPagerAdapter extends e0_2 {
    /**
     * The titles are fixed: index 0 is "Background" and index 1 is "Icon".
     */
    public final String[] tabTitles = new String[]{"Background", "Icon"};

    public PickerPagerAdapter(y manager) {
        super(manager);
    }
}
