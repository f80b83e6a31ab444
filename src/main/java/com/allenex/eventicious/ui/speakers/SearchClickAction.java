/*
 * Pager navigator whose clearState moves Flow to a speakers search screen built around the key
 * given at construction, so search opens from that screen.
 */
package com.allenex.eventicious.ui.speakers;

import android.content.Context;

import com.allenex.eventicious.ui.pager.PagerNavigatorImpl;
import com.allenex.eventicious.ui.speakers.search.SpeakersSearchKey;

import flow.Flow;

final class SearchClickAction extends PagerNavigatorImpl {
    private final Object key;

    SearchClickAction(Context context, Object key) {
        super(context);
        this.key = key;
    }

    @Override
    public void clearState() {
        Flow.get(context).set(new SpeakersSearchKey(key));
    }
}
