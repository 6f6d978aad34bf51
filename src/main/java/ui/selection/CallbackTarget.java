package ui.selection;

/**
 * The target ChipSelectionAdapter holds; it declares no methods.
 */
public interface CallbackTarget {
}
