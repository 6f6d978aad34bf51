/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry serves: only what
 * the app's binding classes and MainActivity call, under the names they call.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    public final View root;

    public ViewDataBinding(Object bindingComponent, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Puts the root in slot 0 and every view below it whose id has a slot in viewIds in that slot.
     */
    protected static void mapBindings(View view, Object[] views, SparseIntArray viewIds, boolean isRoot) {
        int slot = isRoot ? 0 : viewIds.get(view.getId(), -1);
        if (slot >= 0) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), views, viewIds, false);
            }
        }
    }

    /**
     * Requests a rebind; the pending bindings run at once.
     */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Runs the pending bindings.
     */
    protected abstract void executeBindings();

    /**
     * Whether bindings are pending.
     */
    public abstract boolean hasPendingBindings();
}
