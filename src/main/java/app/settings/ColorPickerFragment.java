/*
 * Builds the background color screen: inflates a layout, fills a list with sixteen color resource
 * IDs, and gives them, with the saved color string, to a color adapter on a recycler view. It
 * restores the saved opacity onto a seek bar, pushes it to the adapter later through
 * DelayedCallback, and installs OpacityListener to keep adapter, label and preferences in step
 * while the bar moves.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimezo.onlybackbutton.release.R;

import java.util.ArrayList;

import picker.ColorAdapter;

//Background color selection fragment
public class ColorPickerFragment extends Fragment {

    public View rootView;
            
    /**
     * Public so OpacityListener and DelayedCallback can reach it; it is set only in onCreateView,
     * so both rely on that having run first.
     */
    public ColorAdapter adapter;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_b_g_selector, container, false);
        RecyclerView colorsView = rootView.findViewById(R.id.colorsView);
        
        FragmentActivity activity = requireActivity();
        
        // These are resource IDs, not resolved color ints; the adapter receives them as they are.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(R.color.md_red_600);
        colors.add(R.color.md_pink_600);
        colors.add(R.color.md_purple_600);
        colors.add(R.color.md_indigo_600);
        colors.add(R.color.md_blue_600);
        colors.add(R.color.md_light_blue_600);
        colors.add(R.color.md_cyan_600);
        colors.add(R.color.md_teal_600);
        colors.add(R.color.md_green_600);
        colors.add(R.color.md_lime_600);
        colors.add(R.color.md_yellow_600);
        colors.add(R.color.md_amber_600);
        colors.add(R.color.md_orange_600);
        colors.add(R.color.md_brown_600);
        colors.add(R.color.md_grey_700);
        colors.add(R.color.md_black_1000);
        
        // The saved color is a string such as the default "#1E88E5", read from the same
        // "MySettings" file that holds opacity and icon.
        String background = requireActivity().getSharedPreferences("MySettings", Context.MODE_PRIVATE).getString("bgColor", "#1E88E5");
        adapter = new ColorAdapter(activity, colors, background);
        colorsView.setAdapter(adapter);
        
        final AppCompatSeekBar opacityView = rootView.findViewById(R.id.opacityView);
        // Opacity is a percentage; with nothing saved it starts at 100.
        int opacity = requireContext().getSharedPreferences("MySettings", Context.MODE_PRIVATE).getInt("Opacity", 100);
        opacityView.setProgress(opacity);
        // hand the stored opacity to the adapter after a short delay
        opacityView.postDelayed(new DelayedCallback(0, this, opacityView), 500);
        final TextView opacityLabel = rootView.findViewById(R.id.opacityValue);
        
        // The listener is attached after setProgress, so restoring the saved value does not fire
        // it and write the same value back.
        opacityView.setOnSeekBarChangeListener(new OpacityListener(this, opacityLabel));
        
        return rootView;
    }
	
}
