/*
 * Rx consumer that hands an emitted list to the view's showItems. The presenter uses it as its
 * items subscriber, and an emission that is not a List fails with ClassCastException.
 */
package com.allenex.eventicious.ui.profile.edit;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ItemsConsumer implements Consumer {
    private final EditProfileContract.View2 view;

    private ItemsConsumer(EditProfileContract.View2 view) {
        this.view = view;
    }

    static Consumer create(EditProfileContract.View2 view) {
        return new ItemsConsumer(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object t) {
        view.showItems((List<com.cuttingedge.adapter2recycler.a_2>) t);
    }
}
