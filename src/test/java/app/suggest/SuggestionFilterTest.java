/*
 * Drives SuggestionFilter against a content provider registered in Robolectric. A filter pass runs
 * performFiltering to query the provider, then publishResults to hand the cursor to the
 * AdapterHolder, whose cursor field the tests then read. A visible search view yields the
 * provider's row. A hidden view or a failing query leaves the cursor null and logs under
 * SuggestionsAdapter.
 */
package app.suggest;

import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest {

    /**
     * Returns one row whose suggestion text is the query taken from the last URI segment, so
     * results echo the query; the query "boom" throws to exercise the failure path.
     */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String query = uri.getLastPathSegment();
            if (query.equals("boom")) throw new IllegalStateException();
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
            cursor.addRow(new Object[] {1, query});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private View view;
    private SuggestionFilter.AdapterHolder holder;
    private SuggestionFilter filter;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Provider.class, "suggestions");
        // Views off-screen report their window GONE; this one stands for a shown search view.
        view = new View(RuntimeEnvironment.getApplication()) {
            @Override public int getWindowVisibility() { return VISIBLE; }
        };
        holder = new SuggestionFilter.AdapterHolder(view, Uri.parse("content://suggestions"));
        filter = new SuggestionFilter(holder);
    }

    @Test
    public void shownViewPublishesProviderRows() {
        filter.publishResults("ab", filter.performFiltering("ab"));
        assertEquals(1, holder.cursor.getCount());
        holder.cursor.moveToFirst();
        // convertResultToString is expected to give the suggestion text of the current row, here
        // the echoed query "ab".
        assertEquals("ab", filter.convertResultToString(holder.cursor));
    }

    @Test
    public void hiddenViewOrThrowingQueryGivesNoRows() {
        // Both the GONE view and the throwing "boom" query must leave the cursor unset; the view
        // is made visible again in between, so only the query can cause the second empty result.
        view.setVisibility(View.GONE);
        filter.publishResults("ab", filter.performFiltering("ab"));
        view.setVisibility(View.VISIBLE);
        filter.publishResults("boom", filter.performFiltering("boom"));
        assertNull(holder.cursor);
        assertFalse(ShadowLog.getLogsForTag("SuggestionsAdapter").isEmpty());
    }
}
