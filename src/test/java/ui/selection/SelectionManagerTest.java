/*
 * Drives SelectionManager through single and multiple selection with CheckBox-backed items. It
 * checks that selected children come back in layout order and that the listener is handed the chip
 * checked in a ChipGroup.
 */
package ui.selection;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.material.chip.ChipGroup;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectionManagerTest {

	static class Item extends CheckBox implements CheckableItem<Item> {
		Item(int id) {
			super(RuntimeEnvironment.getApplication());
			setId(id);
		}
	}

	private final SelectionManager<Item> manager = new SelectionManager<Item>();

	@Test
	public void selectsAndDeselectsInSingleAndMultipleSelection() {
		Item a = new Item(1), b = new Item(2);
		// Only a is registered by id; selecting b in single selection unchecks a and leaves id 2
		// as the only selected id.
		manager.itemsById.put(1, a);
		manager.singleSelection = true;
		manager.select(a);
		manager.select(b);
		assertFalse(a.isChecked());
		assertEquals(Set.of(2), manager.selectedIds);
		// In single selection, deselecting the one selected item is refused: the call returns
		// false and b stays checked.
		assertFalse(manager.deselect(b, true));
		assertTrue(b.isChecked());

		manager.singleSelection = false;
		manager.select(a);
		assertEquals(Set.of(1, 2), manager.selectedIds);
		assertTrue(manager.deselect(b, true));
		assertFalse(b.isChecked());
		assertEquals(Set.of(1), manager.selectedIds);
	}

	@Test
	public void findsSelectedChildrenInChildOrder() {
		LinearLayout group = new LinearLayout(RuntimeEnvironment.getApplication());
		Item a = new Item(1), b = new Item(2), c = new Item(3);
		// Children are added in reverse id order, so the result follows child position (3 before
		// 1), not the order of selection.
		group.addView(c);
		group.addView(b);
		group.addView(a);
		manager.select(a);
		manager.select(c);
		assertEquals(Arrays.asList(3, 1), manager.findSelectedChildren(group));
	}

	@Test
	public void notifyListenerReportsTheCheckedChip() {
		Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
				com.google.android.material.R.style.Theme_MaterialComponents_Light);
		ChipGroup group = new ChipGroup(ctx);
		group.setSingleSelection(true);
		group.check(7);
		// A one-element array lets the lambda store the id it receives.
		int[] reported = {0};
		manager.singleSelection = true;
		manager.listener = new ChipGroupListener(group, (g, id) -> reported[0] = id);
		manager.notifyListener();
		assertEquals(7, reported[0]);
	}
	
}
