package com.google.android.material.chip;

import ui.selection.SelectionManager;

/**
 * Carries the group and its checked-change listener for SelectionManager.notifyListener.
 */
public final class b_2 implements SelectionManager.SelectionListener {

	public final ChipGroup a;
	public final ChipGroup.OnCheckedChangeListener g;

	public b_2(ChipGroup group, ChipGroup.OnCheckedChangeListener listener) {
		this.a = group;
		this.g = listener;
	}
	
}
