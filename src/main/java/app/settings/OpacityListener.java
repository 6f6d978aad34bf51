/*
 * Keeps opacity in step with the seek bar: each progress change is clamped to at least 20, applied
 * to the fragment's color adapter, shown in the label as a percentage and saved under "Opacity".
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

public final class OpacityListener implements SeekBar.OnSeekBarChangeListener {

	public final ColorPickerFragment fragment;
	public final TextView valueLabel;

	public OpacityListener(ColorPickerFragment fragment, TextView valueLabel) {
		this.fragment = fragment;
		this.valueLabel = valueLabel;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// opacity never goes below 20 %
		if (progress < 20) {
			// setProgress can call this listener again with 20; reading getProgress below instead
			// of progress makes this call use the clamped value too.
			seekBar.setProgress(20);
		}
		fragment.adapter.applyAlpha(seekBar.getProgress());
		this.valueLabel.setText(seekBar.getProgress() + " %");
		Context context = fragment.requireContext();
		int newOpacity = seekBar.getProgress();
		// apply() writes in the background so dragging does not block the UI thread.
		SharedPreferences.Editor editor = context.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
		editor.putInt("Opacity", newOpacity);
		editor.apply();
	}

	/**
	 * Only progress changes matter; touch start and stop need no action.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
	
}
