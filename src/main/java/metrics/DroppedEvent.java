package metrics;

/**
 * Events dropped from a source, how many and why.
 */
public final class DroppedEvent {
    public final int count;
    public final Reason reason;
    public final String source;

    public DroppedEvent(int count, Reason reason, String source) {
        this.count = count;
        this.reason = reason;
        this.source = source;
    }

    public enum Reason {
        INVALID_PAYLOD
    }
}
