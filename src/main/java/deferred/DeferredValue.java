package deferred;

/**
 * A value that arrives later: handlers get its provider.
 */
public final class DeferredValue {
    public interface Handler {
        void dispatch(ValueProvider provider);
    }
}
