package ui.selection;

import com.google.android.material.chip.ChipGroup;

/**
 * Carries the group and its checked-change listener for SelectionManager.notifyListener.
 */
public final class ChipGroupListener implements SelectionManager.SelectionListener {

	public final ChipGroup group;
	public final ChipGroup.OnCheckedChangeListener listener;

	public ChipGroupListener(ChipGroup group, ChipGroup.OnCheckedChangeListener listener) {
		this.group = group;
		this.listener = listener;
	}
	
}
