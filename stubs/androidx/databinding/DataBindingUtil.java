/*
 * Stand-in for the data-binding runtime's DataBindingUtil, which no registry serves: inflates a
 * layout and binds it through the app's layout-to-binding mapping.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(layoutId, parent, attachToRoot);
        // Attached to the parent, the inflated layout is the parent's last child.
        if (attachToRoot) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) DataBinderMapperImpl.getDataBinder(null, view, layoutId);
    }
}
