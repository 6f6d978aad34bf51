package androidx.fragment.app;

import java.util.Objects;

public final class FragmentOwnerCheck implements OwnerCheck {

    public final Fragment owner;

    /**
     * A null owner is accepted here and only rejected when check runs.
     */
    public FragmentOwnerCheck(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void check() {
        // Fails fast if the captured reference is null.
        Objects.requireNonNull(owner);
    }
}
