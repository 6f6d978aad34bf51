package app.suggest;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

/**
 * Runs suggestion queries for owner, the AdapterHolder that serves the suggestions.
 */
public final class SuggestionFilter extends Filter {
    /**
     * The suggestions adapter: queries the provider at l while the search view k is shown and
     * holds the current cursor c.
     */
    public static class AdapterHolder {
        public final View k;
        public final Uri l;
        public Cursor c;

        public AdapterHolder(View searchView, Uri suggestionsUri) {
            k = searchView;
            l = suggestionsUri;
        }

        public Cursor h(Uri suggestionsUri, String query) {
            Uri uri = suggestionsUri.buildUpon().appendPath(query).build();
            return k.getContext().getContentResolver().query(uri, null, null, null, null);
        }

        public CharSequence d(Cursor cursor) {
            return cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
        }

        // Swaps in cursor and closes the one it replaces.
        public void c(Cursor cursor) {
            Cursor old = c;
            c = cursor;
            if (old != null) {
                old.close();
            }
        }
    }

    public AdapterHolder owner;

    public SuggestionFilter(AdapterHolder Owner) {
        owner = Owner;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((AdapterHolder)owner).d((Cursor)resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        AdapterHolder adapter = (AdapterHolder)owner;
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
        Cursor oldCursor = ((AdapterHolder)adapter).c;
        Object newCursor = results.values;
        // A null result, or the cursor already held, leaves the current cursor in place.
        if (newCursor != null && newCursor != oldCursor) {
            ((AdapterHolder)adapter).c((Cursor) newCursor);
        }
    }
}
