/*
 * recordDropped adds one DroppedEvent per call to an in-memory list, in call order, without
 * merging repeats, so the list holds every drop reported so far.
 */
package uploading;

import java.util.ArrayList;
import java.util.List;

import metrics.DroppedEvent;

/**
 * Uploads events; healthStore keeps what was dropped.
 */
public final class EventUploader {
    public final HealthStore healthStore = new HealthStore();

    public static final class HealthStore {
        public final List<DroppedEvent> dropped = new ArrayList<>();

        public final void recordDropped(int count, DroppedEvent.Reason reason, String source) {
            dropped.add(new DroppedEvent(count, reason, source));
        }
    }
}
