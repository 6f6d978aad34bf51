/*
 * Maps a layout resource ID to its generated binding class, so a data-binding inflate of one of
 * these layouts gets the matching implementation built over the view it has already inflated.
 */
package androidx.databinding;

import android.view.View;

import com.brimezo.onlybackbutton.release.R;

import app.databinding.MainScreenBindingImpl;
import app.databinding.NameDescItemBindingImpl;
import app.databinding.TabPagerBindingImpl;

/**
 * The app's layouts that have a binding class, as a data-binding build maps them.
 */
public final class DataBinderMapperImpl {

    public static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The ID is compared with each known layout in turn, and the first match decides the
        // class.
        if (layoutId == R.layout.activity_main) {
            return new MainScreenBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.tab_pager) {
            return new TabPagerBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.name_desc_item) {
            return new NameDescItemBindingImpl(bindingComponent, view);
        }
        // Any other layout ID gives null, so the caller gets no binding for it.
        return null;
    }
}
