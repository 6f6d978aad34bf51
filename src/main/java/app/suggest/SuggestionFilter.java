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
     * The suggestions adapter: queries the provider at suggestionsUri while searchView is shown
     * and holds the current cursor.
     */
    public static class AdapterHolder {
        public final View searchView;
        public final Uri suggestionsUri;
        public Cursor cursor;

        public AdapterHolder(View searchView, Uri suggestionsUri) {
            this.searchView = searchView;
            this.suggestionsUri = suggestionsUri;
        }

        public Cursor querySuggestions(Uri suggestionsUri, String query) {
            Uri uri = suggestionsUri.buildUpon().appendPath(query).build();
            return searchView.getContext().getContentResolver().query(uri, null, null, null, null);
        }

        public CharSequence convertToString(Cursor cursor) {
            return cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
        }

        // Swaps in cursor and closes the one it replaces.
        public void changeCursor(Cursor cursor) {
            Cursor old = this.cursor;
            this.cursor = cursor;
            if (old != null) {
                old.close();
            }
        }
    }

    public AdapterHolder owner;

    public SuggestionFilter(AdapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return owner.convertToString((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        AdapterHolder adapter = owner;
        // A null constraint is queried as an empty string, so querySuggestions never receives null.
        String query = constraint == null ? "" : constraint.toString();
        // The query runs only while the search view and its window are both visible; otherwise the
        // results are empty.
        if (adapter.searchView.getVisibility() == View.VISIBLE && adapter.searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.querySuggestions(adapter.suggestionsUri, query);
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
        Cursor oldCursor = adapter.cursor;
        Object newCursor = results.values;
        // A null result, or the cursor already held, leaves the current cursor in place.
        if (newCursor != null && newCursor != oldCursor) {
            adapter.changeCursor((Cursor) newCursor);
        }
    }
}
