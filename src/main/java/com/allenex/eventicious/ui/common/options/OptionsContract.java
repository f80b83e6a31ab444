/*
 * Contract between a source of option items, a view that shows or hides itself and pops up a menu
 * of those items, and a presenter that connects the two and reacts to a selection.
 */
package com.allenex.eventicious.ui.common.options;

import android.support.annotation.StringRes;

import io.reactivex.Observable;

import java.util.List;

public interface OptionsContract {

    interface ItemsSource {

        Observable<List<OptionItem>> observeItems();

    }

    interface View2 {

        void show();

        void hide();

        void showMenu(List<OptionItem> items);

        void hideMenu();

        void showError(@StringRes int errorRes);

    }

    interface Presenter {

        void attachView(View2 view2);

        void detachView();

        void openMenu();

        void onItemSelected(OptionItem item);

    }

}
