/*
 * Binds a list of colour resource ids into rows that each show a swatch and a check mark. Each
 * bind turns the resource colour into a six-digit hex string and compares it, ignoring case, with
 * the hex given at construction to show or hide the mark. It then paints the swatch at the opacity
 * stored under "Opacity" in the "MySettings" preferences. onCreateViewHolder records the parent
 * list so that applyAlpha and ColorClickListener can reach holders on screen, and that reference
 * stays null until the first holder is inflated.
 */
package picker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimezo.onlybackbutton.release.R;

import java.util.ArrayList;

/**
 * Lists colour resources. getItemCount() is the colour count, and the selected entry gets a
 * visible check mark.
 */
public final class ColorAdapter extends RecyclerView.Adapter {
    public RecyclerView recyclerView;
    public final ArrayList<Integer> colors;
    public final String selectedHex;
    public final Context context;

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ColorViewHolder viewHolder = (ColorViewHolder)holder;
        // Masking with 16777215 (0xFFFFFF) drops the alpha byte, so only RGB is compared; for
        // example, opaque red 0xFFFF0000 gives "#FF0000".
        String colorHex = String.format("#%06X", 16777215 & this.context.getResources().getColor(this.colors.get(position)));
        if (colorHex.equalsIgnoreCase(this.selectedHex)) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkMark.setVisibility(View.GONE);
        }
        // Every bound row, a recycled one too, gets its own colour at the stored opacity, which
        // applyAlpha then keeps in step.
        long alpha = Math.round(this.context.getSharedPreferences("MySettings", Context.MODE_PRIVATE).getInt("Opacity", 100) / 100.0 * 255.0);
        // The int cast happens before the shift, putting alpha in the top byte, which is then ORed
        // with the RGB bits of the parsed hex.
        viewHolder.swatch.setBackgroundColor((int) alpha << 24 | Color.parseColor(colorHex) & 16777215);

        viewHolder.itemView.setOnClickListener(new ColorClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored so that applyAlpha and the click listener can look up holders by position; every
        // holder is inflated with this list as parent.
        this.recyclerView = (RecyclerView) parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_color, parent, false);
        return new ColorViewHolder(v);
    }

    /**
     * Only holders the list finds at a position are recoloured. Rows not found take their opacity
     * from the preference when they are next bound.
     */
    public final void applyAlpha(int alpha) {

        for(int i = 0; i < this.getItemCount(); ++i) {
            if (this.recyclerView != null) {
                ColorViewHolder viewHolder = (ColorViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    String color = String.format("#%06X", 16777215 & this.context.getResources().getColor(this.colors.get(i)));
                    // The percent becomes one alpha byte in hex: 100 gives 255, which is "ff"; 2
                    // gives round(5.1) = 5, which is "5" and is then padded to "05".
                    String alphaHex = Long.toHexString(Math.round(alpha / 100.0 * 255.0));
                    if (alphaHex.length() == 1) {
                        alphaHex = "0" + alphaHex;
                    }

                    // Putting the byte after '#' forms #AARRGGBB, which Color.parseColor accepts;
                    // for example, "#FF0000" at 50 becomes "#80FF0000".
                    color = color.replace("#", "#" + alphaHex);
                    viewHolder.swatch.setBackgroundColor(Color.parseColor(color));
                }
            }
        }
    }

    public ColorAdapter(FragmentActivity context, ArrayList colors, String selectedHex) {

        this.context = context;
        this.colors = colors;
        this.selectedHex = selectedHex;
    }

    /**
     * Looks up the swatch and check-mark views once per inflated row so that binding does not
     * search the view tree again.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView swatch;
        public final ImageView checkMark;

        public ColorViewHolder(View v) {
            super(v);

            swatch = v.findViewById(R.id.titleIcon);
            checkMark = v.findViewById(R.id.checkBox);
        }
    }

}
