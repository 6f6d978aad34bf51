/*
 * Checks two callback classes using handlers that record their calls into lists. DelayedCallback
 * must pass an event to the handler held in its entry. PurchaseAcknowledgeCallback, built either
 * from an uploader and an error map or from two handlers, must either record dropped events or
 * dispatch one provider to both handlers in order.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.billing.PurchaseAcknowledgeCallback;
import deferred.DeferredValue;
import deferred.ValueProvider;
import events.Event;
import events.EventHandler;
import metrics.DroppedEvent;
import uploading.EventUploader;

public class CallbackRolesTest {

    @Test
    public void delayedCallbackHandsTheEventToTheEntrysHandler() {
        List<Event> handled = new ArrayList<>();
        EventHandler handler = handled::add;
        Event event = new Event() { };
        // run is expected to call the entry's handler with the event, and the handler's list
        // captures it.
        new DelayedCallback(1, new AbstractMap.SimpleEntry<>(handler, event), event).run();
        assertEquals(List.of(event), handled);
    }

    @Test
    public void acknowledgeCallbackRecordsDroppedEventsAndDispatchesInOrder() {
        EventUploader uploader = new EventUploader();
        Map<String, Integer> errors = new LinkedHashMap<>();
        errors.put("a", 2);
        errors.put("b", 5);
        // One DroppedEvent is expected per map entry, in the map's insertion order, so entry "b"
        // with count 5 lands at index 1.
        new PurchaseAcknowledgeCallback(uploader, errors).flushErrors();
        assertEquals(2, uploader.healthStore.dropped.size());
        DroppedEvent second = uploader.healthStore.dropped.get(1);
        assertEquals(5, second.count);
        assertSame(DroppedEvent.Reason.INVALID_PAYLOD, second.reason);
        assertEquals("b", second.source);

        List<String> calls = new ArrayList<>();
        ValueProvider provider = new ValueProvider() { };
        // Each handler records its name plus whether it got the very provider passed to dispatch,
        // so "firsttrue", "secondtrue" proves both order and identity.
        DeferredValue.Handler first = p -> calls.add("first" + (p == provider));
        DeferredValue.Handler then = p -> calls.add("second" + (p == provider));
        new PurchaseAcknowledgeCallback(first, then).dispatch(provider);
        assertEquals(List.of("firsttrue", "secondtrue"), calls);
    }
}
