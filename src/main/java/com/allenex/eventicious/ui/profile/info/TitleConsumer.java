/*
 * RxJava consumer that casts each emitted value to String and sets it as the view's title.
 * PersonalInfoPresenter subscribes it to the repository's title Maybe.
 */
package com.allenex.eventicious.ui.profile.info;

import io.reactivex.functions.Consumer;

final class TitleConsumer implements Consumer {

    private final PersonalInfoContract.View2 view;

    private TitleConsumer(final PersonalInfoContract.View2 view) {
        this.view = view;
    }

    static Consumer of(final PersonalInfoContract.View2 view) {
        return new TitleConsumer(view);
    }

    @Override
    public void accept(final Object title) {
        view.setTitle((String) title);
    }
}
