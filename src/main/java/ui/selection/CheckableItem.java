package ui.selection;

/**
 * An item SelectionManager checks and unchecks by its ID; the views a caller hands in implement it.
 */
public interface CheckableItem<T> {

	int getId();

	boolean isChecked();

	void setChecked(boolean checked);
	
}
