/*
 * Builds the icon choice screen: inflates a layout, lists five drawable resource IDs and gives
 * them, with the saved icon number, to an icon adapter on a recycler view. The adapter is a local,
 * so the fragment keeps no reference to it.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimezo.onlybackbutton.release.R;

import java.util.ArrayList;

import picker.IconAdapter;

public class IconPickerFragment extends Fragment {

    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_icon_selector, container, false);
        RecyclerView iconsView = rootView.findViewById(R.id.iconsView);
        
        FragmentActivity activity = requireActivity();
        
        ArrayList<Integer> icons = new ArrayList<Integer>();
        icons.add(R.drawable.icon_one);
        icons.add(R.drawable.icon_two);
        icons.add(R.drawable.icon_three);
        icons.add(R.drawable.icon_four);
        icons.add(R.drawable.icon_five);
        
        // Stored as an int under "icon" in "MySettings", 1 when nothing is saved, and passed to
        // the adapter unchanged.
        int currentIcon = requireContext().getSharedPreferences("MySettings", Context.MODE_PRIVATE).getInt("icon", 1);
        
        IconAdapter adapter = new IconAdapter(activity, icons, currentIcon);
        iconsView.setAdapter(adapter);
        
        return rootView;
        
    }
	
}
