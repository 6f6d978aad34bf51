package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.z0_2;

/**
 * Runs suggestion queries for owner, which must be a z0_2; every cast below throws
 * ClassCastException otherwise.
 */
public final class SuggestionFilter extends Filter {
    public interface AdapterHolder {
    }

    public AdapterHolder owner;

    public SuggestionFilter(AdapterHolder Owner) {
        owner = Owner;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((z0_2)owner).d((Cursor)resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        z0_2 adapter = (z0_2)owner;
        // A null constraint is queried as an empty string, so h never receives null.
        String query = constraint == null ? "" : constraint.toString();
        // The query runs only while adapter.k and its window are both visible (0 is View.VISIBLE);
        // otherwise the results are empty.
        if (adapter.k.getVisibility() == 0 && adapter.k.getWindowVisibility() == 0) {
            try {
                cursor = adapter.h(adapter.l, query);
                if (cursor != null) {
                    // Result discarded; the count is read again below
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the query is logged and treated as no results instead of
                // propagating.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        AdapterHolder adapter = owner;
        Cursor oldCursor = ((z0_2)adapter).c;
        Object newCursor = results.values;
        // A null result, or the cursor already held, leaves the current cursor in place.
        if (newCursor != null && newCursor != oldCursor) {
            ((z0_2)adapter).c((Cursor) newCursor);
        }
    }
}
