/*
 * Tracks which checkable items are selected by ID, in single or multiple selection mode, and keeps
 * each item's checked flag matching the ID set. In single mode select clears the earlier choice
 * first; deselect can refuse to empty the selection. notifyListener assumes its listener is a
 * ChipGroupListener and reports the group's checked chip.
 */
package ui.selection;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class SelectionManager<T extends CheckableItem<T>> {
	
	public boolean singleSelection;

	public final HashMap<Integer, CheckableItem<T>> itemsById = new HashMap<Integer, CheckableItem<T>>();
	public final HashSet<Integer> selectedIds = new HashSet<Integer>();

	public SelectionListener listener;
	public boolean pendingUpdate;
	
	/**
	 * Returns true only if the ID was in the set and got removed. With the flag set and this item
	 * as the only selection, it stays selected and its checked flag is set back to true.
	 */
	public final boolean deselect(CheckableItem<T> item, boolean deselectOnlyIfNotTheOnlySelected) {
		int id = item.getId();
		if (!selectedIds.contains(id)) {
			return false;
		}
		if (deselectOnlyIfNotTheOnlySelected && selectedIds.size() == 1 && selectedIds.contains(id)) {
			item.setChecked(true);
			return false;
		}
		boolean changed = selectedIds.remove(id);
		if (item.isChecked()) {
			item.setChecked(false);
		}
		return changed;
	}

	public final boolean select(CheckableItem<T> item) {
		int id = item.getId();
		if (selectedIds.contains(id)) {
			return false;
		}
		// In single mode this is the current selection, so selecting ID 7 while 3 is selected
		// first deselects 3; in multiple mode it is -1, which finds no item unless one is stored
		// under -1, so nothing is cleared.
		int itemId = getFirstSelectedId();
		CheckableItem<T> chip = itemsById.get(itemId);
		if (chip != null) {
			deselect(chip, false);
		}
		boolean changed = selectedIds.add(id);
		if (!item.isChecked()) {
			item.setChecked(true);
		}
		return changed;
	}
	
	public final ArrayList<Integer> findSelectedChildren(ViewGroup parentGroup) {
		// Works on a copy of the set and returns IDs in child order, skipping children that are
		// not CheckableItem.
		HashSet<Integer> selected = new HashSet<Integer>(selectedIds);
		ArrayList<Integer> selectedChildIds = new ArrayList<Integer>();
		int childCount = parentGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parentGroup.getChildAt(i);
			if (child instanceof CheckableItem && selected.contains(child.getId())) {
				selectedChildIds.add(child.getId());
			}
		}
		return selectedChildIds;
	}

	public final int getFirstSelectedId() {
		// -1 means either multiple mode or nothing selected.
		return singleSelection && !selectedIds.isEmpty() ? selectedIds.iterator().next() : -1;
	}

	public interface SelectionListener {
	}

	public final void notifyListener() {
		SelectionListener listener = this.listener;
		if (listener != null) {
			ChipGroup chipGroup = ((ChipGroupListener) listener).group;
			ChipGroup.OnCheckedChangeListener groupListener = ((ChipGroupListener) listener).listener;
			if (groupListener != null) {
				findSelectedChildren(chipGroup);
				// the group's checked-change listener, carried by ChipGroupListener, only reports in
				// single selection mode, with the group's checked chip ID
				if (singleSelection) {
					groupListener.onCheckedChanged(chipGroup, chipGroup.getCheckedChipId());
				}
			}
		}
	}
	
}
