package deferred;

/**
 * Provides a value once it is available.
 */
public interface ValueProvider {
}
