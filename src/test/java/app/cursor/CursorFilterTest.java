/*
 * Tests CursorFilter against stub callbacks that record the constraint, return a preset cursor and
 * count changeCursor calls. The first test goes through the asynchronous filter() path and waits
 * on the main looper for the listener. The second calls performFiltering and publishResults
 * directly for a null result and for the cursor already shown.
 */
package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.widget.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorFilterTest {
    /**
     * Starts as an empty cursor with the same columns as the results, so the "same cursor" case
     * can hand this very object back.
     */
    private Cursor current = new MatrixCursor(new String[]{"_id", "name"});
    private Cursor answer;
    private CharSequence asked;
    private int changes;

    private final CursorFilter filter = new CursorFilter(new CursorFilter.Callbacks() {
        public CharSequence convertToString(Cursor cursor) {
            return cursor.getString(1);
        }

        public Cursor runQuery(CharSequence constraint) {
            asked = constraint;
            return answer;
        }

        public Cursor getCursor() {
            return current;
        }

        public void changeCursor(Cursor cursor) {
            changes++;
            current = cursor;
        }
    });

    /** Job 25: filtering runs the query and publishes its cursor through changeCursor. */
    @Test
    public void filteringPublishesNewCursor() {
        MatrixCursor found = new MatrixCursor(new String[]{"_id", "name"});
        found.addRow(new Object[]{1, "ab"});
        answer = found;
        // -1 marks "listener not called yet". The listener stores the result count there.
        final int[] count = {-1};
        filter.filter("ab", new Filter.FilterListener() {
            public void onFilterComplete(int n) {
                count[0] = n;
            }
        });
        // Filter runs the query on a worker thread and posts the result to the main looper. The
        // loop idles the looper until the listener has run, for at most 10 seconds, so a stuck
        // filter cannot hang the test.
        long end = System.nanoTime() + 10_000_000_000L;
        while (count[0] < 0 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The found cursor has one row, so the reported count is 1.
        assertEquals(1, count[0]);
        assertEquals("ab", asked.toString());
        assertSame(found, current);
    }

    /** Job 25: a null result or the cursor already shown keeps the current cursor. */
    @Test
    public void nullOrSameResultKeepsCursor() {
        Cursor old = current;
        answer = null;
        filter.publishResults("x", filter.performFiltering("x"));
        answer = old;
        filter.publishResults("x", filter.performFiltering("x"));
        assertSame(old, current);
        // A count of 0 shows changeCursor was never called, for either the null result or the same
        // cursor.
        assertEquals(0, changes);
    }
}
