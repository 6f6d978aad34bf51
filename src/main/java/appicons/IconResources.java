/*
 * Maps an icon index to its drawable resource ID.
 */
package appicons;

import com.brimezo.onlybackbutton.release.R;

public final class IconResources {

    /**
     * The widget's icons in IconPickerFragment's order.
     */
    public static final int[] ICONS = {R.drawable.icon_one, R.drawable.icon_two, R.drawable.icon_three, R.drawable.icon_four, R.drawable.icon_five};

    public static int getIconResource(int index) {
        // Valid indexes are 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
        return ICONS[index];
    }
}
