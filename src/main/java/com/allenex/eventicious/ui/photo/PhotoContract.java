/*
 * Contract for the photo screen: the model emits the title and the URI as singles, and the
 * presenter binds them to an attached view.
 */
package com.allenex.eventicious.ui.photo;

import io.reactivex.Single;

interface PhotoContract {

    interface Model {
        Single<String> title();

        Single<String> photoUri();
    }

    interface Presenter {
        void attach(PhotoContract.View2 view);

        void detach();
    }

    interface View2 {
        void setTitle(String title);

        void showPhoto(String photoUri);
    }
}
