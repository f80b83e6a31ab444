/*
 * Contract for the profile card screen. The model exposes the current profile, its QR code, the
 * policy link and a stream that tells the screen to close. The presenter turns clicks into router
 * calls, and the view shows the profile, the QR bitmap or an error given as a string resource id.
 */
package com.allenex.eventicious.ui.profile.card;

import android.graphics.Bitmap;

import com.allenex.eventicious.db.entities.Advertisement2;
import io.reactivex.Observable;

interface ProfileCardContract {

    interface Model {
        Observable<Advertisement2> profile();

        Observable<Bitmap> qrCode();

        Observable<String> policyUrl();

        Observable<Object> authChanges();
    }

    interface View2 {
        void showProfile(Advertisement2 profile);

        void showQrCode(Bitmap bitmap);

        void showError(int message);
    }

    interface Presenter {
        void attach(View2 view);

        void detach();

        void onNavigationClicked();

        void onEditClicked();

        void onPolicyClicked();

        void onPhotoClicked();

        boolean onBackPressed();
    }

    interface Router {
        void close();

        void openEdit();

        void openUrl(String url);

        void openPhoto(String title, String photoUri);

        boolean canGoBack();
    }
}
