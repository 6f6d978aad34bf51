/*
 * Binds icon drawable ids into rows that show the icon and a check mark. The mark is visible only
 * at the position given as selectedIndex. Each row gets an IconClickListener for its position.
 * onCreateViewHolder stores the parent list so that the listener can reach attached holders.
 * selectedIndex is fixed at construction, so any row that is rebound shows the mark at that
 * position.
 */
package picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimezo.onlybackbutton.release.R;

import java.util.ArrayList;

/**
 * Lists icon drawable resource ids. getItemCount() is their count.
 */
public final class IconAdapter extends RecyclerView.Adapter {
    public final ArrayList<Integer> icons;
    public final Context context;
    public final int selectedIndex;
    public RecyclerView recyclerView;

    @Override
    public final int getItemCount() {
        return this.icons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IconViewHolder iconViewHolder = (IconViewHolder)holder;
        iconViewHolder.iconView.setImageResource(this.icons.get(position));
        // Selection is matched by list position, not by drawable id, which is the same index
        // IconClickListener saves under "icon".
        if (position == this.selectedIndex) {
            iconViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            iconViewHolder.checkMark.setVisibility(View.GONE);
        }

        iconViewHolder.itemView.setOnClickListener(new IconClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for IconClickListener's check-mark loop; it is null until the first holder is
        // inflated.
        this.recyclerView = (RecyclerView) parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_icon, parent, false);
        return new IconViewHolder(v);
    }

    public IconAdapter(FragmentActivity context,  ArrayList icons, int selectedIndex) {

        this.context = context;
        this.icons = icons;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Caches the icon view and check-mark view of one inflated row.
     */
    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView checkMark;

        public IconViewHolder(View v) {
            super(v);

            this.iconView = v.findViewById(R.id.titleIcon);
            this.checkMark = v.findViewById(R.id.checkBox);

        }
    }

}
