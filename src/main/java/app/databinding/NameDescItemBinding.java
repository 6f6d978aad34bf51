/*
 * Holds typed references to a list item's icon, two text views and its containing layout, each set
 * once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NameDescItemBinding extends ViewDataBinding {

    public final TextView desc;
    public final ImageView icon;
    public final ConstraintLayout container;
    public final TextView text;

    /**
     * desc comes before icon here, and desc and text share a type, so swapping them in
     * NameDescItemBindingImpl's super call would still compile.
     */
    public NameDescItemBinding(Object bindingComponent,
                                  View root,
                                  TextView desc,
                                  ImageView icon,
                                  ConstraintLayout container,
                                  TextView text) {
        super(bindingComponent, root);
        this.desc = desc;
        this.icon = icon;
        this.container = container;
        this.text = text;
    }
}
