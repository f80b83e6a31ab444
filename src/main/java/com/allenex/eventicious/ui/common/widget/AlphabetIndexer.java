/*
 * Wraps the platform alphabet indexer so that a null value in the sorted cursor column is compared
 * as an empty string instead of null.
 */
package com.allenex.eventicious.ui.common.widget;

import android.database.Cursor;

public final class AlphabetIndexer extends android.widget.AlphabetIndexer {

    public AlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }

    @Override
    protected int compare(String str, String symbol) {
        return super.compare(str != null ? str : "", symbol);
    }
}
