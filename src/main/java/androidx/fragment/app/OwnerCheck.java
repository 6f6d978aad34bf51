/*
 * A single no-argument check; FragmentOwnerCheck implements it by rejecting a null owner.
 */
package androidx.fragment.app;

public interface OwnerCheck {
    void check();
}
