/*
 * Binds the item layout by mapping its views into a four-slot array, passing them to
 * NameDescItemBinding and registering the binding on the root view. With no bound expressions,
 * running bindings only clears a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brimezo.onlybackbutton.release.R;

public final class NameDescItemBindingImpl extends NameDescItemBinding{

    /**
     * Slots 1 to 3 hold icon, text and desc; slot 0 has no entry and is cast to the container
     * layout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.icon, 1);
        VIEW_IDS.put(R.id.text, 2);
        VIEW_IDS.put(R.id.desc, 3);
    }

    public NameDescItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(root));
    }

    private NameDescItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot order differs from parameter order: views[3] is desc, views[1] icon, views[0]
        // container and views[2] text.
        super(bindingComponent, root, (TextView)views[3],  (ImageView)views[1], (ConstraintLayout)views[0], (TextView)views[2]);
        this.dirtyFlags = -1L;
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings, which zeroes dirtyFlags so hasPendingBindings turns false.
        this.requestRebind();
    }

    // Maps the layout's views once, before the superclass receives them.
    private static Object[] mapViews(View root) {
        Object[] views = new Object[4];
        ViewDataBinding.mapBindings(root, views, VIEW_IDS, true);
        return views;
    }

    @Override
    public final void executeBindings() {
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
