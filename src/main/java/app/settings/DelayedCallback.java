/*
 * Runnable that picks its action by kind and casts its two untyped fields to the types that action
 * needs. Kind 0 reads the seek bar's progress when it runs, not when it was posted, so a change
 * made during the delay is the one applied.
 */
package app.settings;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Map;

import events.Event;
import events.EventHandler;

public final class DelayedCallback implements Runnable {
	
	// kind 0 applies the seek bar's opacity, any other kind hands an event to an entry's handler
	public final int kind;
	public final Object first;
	public final Object second;

	public DelayedCallback(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				final ColorPickerFragment fragment = (ColorPickerFragment) first;
				final AppCompatSeekBar seekBar = (AppCompatSeekBar) second;
				fragment.adapter.applyAlpha(seekBar.getProgress());
				break;
			}
			default: {
				// Here first must be an entry whose key handles the event held in second; other
				// types fail with a ClassCastException.
				Map.Entry<EventHandler, Event> entry = (Map.Entry<EventHandler, Event>) first;
				final Event event = (Event) second;
				entry.getKey().handle(event);
				break;
			}
		}
	}
	
}
