/*
 * Inflates the item layout into this FrameLayout through data binding, then fills the name,
 * description and icon views from the styled attributes on the view's XML tag.
 */
package com.brimezo.onlybackbutton.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.brimezo.onlybackbutton.release.R;

import app.databinding.NameDescItemBinding;

/**
 * A drawer item: the icon, name and description given as its XML attributes.
 */
public class NameDescIconEntity extends FrameLayout {

    public final NameDescItemBinding binding;

    public NameDescIconEntity(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.name_desc_item, this, true);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.NameDescIconEntity);
        // If an attribute is absent, the TypedArray gives null, which leaves that text or image
        // empty.
        binding.text.setText(values.getString(R.styleable.NameDescIconEntity_itemName));
        binding.desc.setText(values.getString(R.styleable.NameDescIconEntity_itemDescription));
        binding.icon.setImageDrawable(values.getDrawable(R.styleable.NameDescIconEntity_itemIcon));
        // recycle has to come after the last read, because the TypedArray must not be used
        // afterwards.
        values.recycle();
    }
}
