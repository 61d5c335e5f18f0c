/*
 * Adapts a cursor-based data source to Android's Filter, with every data access delegated to the
 * Callbacks given at construction. performFiltering runs the query on the filter's worker thread
 * and packs the cursor and its row count into FilterResults. publishResults then swaps that cursor
 * in through changeCursor, but only when it is non-null and differs from the current one.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter that hands the querying, string conversion and cursor swapping
 * to its callbacks.
 */
class CursorFilter extends Filter {

    CursorFilter(Callbacks callbacks) {
        this.callbacks = callbacks;
    }


    interface Callbacks {
        CharSequence convertToString(Cursor cursor);
        Cursor runQuery(CharSequence constraint);
        Cursor getCursor();
        void changeCursor(Cursor cursor);
    }
    Callbacks callbacks;

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callbacks.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = callbacks.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null query result gets a count of zero and is still stored as values, so
        // publishResults sees null and keeps the existing cursor.
        if (cursor != null) {
            results.count = cursor.getCount();
        } else {
            results.count = 0;
        }
        results.values = cursor;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = callbacks.getCursor();

        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values );
        }
    }

}
