/*
 * Stand-in for the data-binding runtime's component type (DataBindingComponent), which no registry
 * serves.
 */
package androidx.databinding;

public interface b_2 {
}
