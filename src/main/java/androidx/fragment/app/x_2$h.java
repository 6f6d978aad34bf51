package androidx.fragment.app;

import java.util.Objects;

public final class x_2$h implements b0_2 {

    public final Fragment val$a;

    /**
     * A null owner is accepted here and only rejected when g runs.
     */
    public x_2$h(Fragment owner) {
        this.val$a = owner;
    }

    @Override
    public final void g() {
        // Fails fast if the captured reference is null.
        Objects.requireNonNull(val$a);
    }
}
