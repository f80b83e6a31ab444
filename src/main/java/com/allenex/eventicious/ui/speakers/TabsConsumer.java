/*
 * Raw RxJava consumer that casts each emitted value to a List and passes it to the view as its
 * tabs. A value that is not a List makes accept throw ClassCastException.
 */
package com.allenex.eventicious.ui.speakers;

import com.allenex.eventicious.ui.pager.PagerContract;

import io.reactivex.functions.Consumer;

import java.util.List;

final class TabsConsumer implements Consumer {
    private final PagerContract.PagerTabsView view;

    private TabsConsumer(PagerContract.PagerTabsView view) {
        this.view = view;
    }

    static Consumer create(PagerContract.PagerTabsView view) {
        return new TabsConsumer(view);
    }

    @Override
    public void accept(Object obj) {
        final List tabs = (List) obj;
        view.setTabs(tabs);
    }
}
