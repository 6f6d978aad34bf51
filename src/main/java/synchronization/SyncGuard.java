package synchronization;

/**
 * Runs sections of work under one guard.
 */
public final class SyncGuard {
    public interface Section {
        Object flushErrors();
    }
}
