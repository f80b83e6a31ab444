/*
 * Success consumer for the item load that passes the list to the view's showItems; because it is
 * raw-typed, accept casts the value to a list of items without checking its contents.
 */
package com.allenex.eventicious.ui.registration.search;

import com.cuttingedge.adapter2recycler.a_2;

import java.util.List;

import io.reactivex.functions.Consumer;

final class ShowItemsConsumer implements Consumer {

    private final RegSearchContract.SearchView2 view;

    private ShowItemsConsumer(RegSearchContract.SearchView2 view) {
        this.view = view;
    }

    static Consumer create (RegSearchContract.SearchView2 view) {
        return new ShowItemsConsumer(view);
    }

    @Override
    public void accept(Object value) {
        //noinspection unchecked
        view.showItems((List<a_2>) value);
    }
}
