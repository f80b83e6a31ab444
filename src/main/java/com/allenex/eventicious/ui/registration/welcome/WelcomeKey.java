/*
 * Navigation key for the welcome screen that also builds the screen's view. It takes the current
 * event service from the app component, wires the onboarding source and router into a presenter,
 * and gives that presenter to a new WelcomeView. The key carries no state, so parceling writes
 * nothing and reading creates a fresh key.
 */
package com.allenex.eventicious.ui.registration.welcome;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.ClassKey;

public final class WelcomeKey extends ClassKey implements Parcelable, ViewFactory {
    public static final Parcelable.Creator<WelcomeKey> CREATOR = new Parcelable.Creator<WelcomeKey>() {
        @Override
        public WelcomeKey createFromParcel(Parcel parcel) {
            // Nothing was written to the parcel, so nothing is read back.
            return new WelcomeKey();
        }

        @Override
        public WelcomeKey[] newArray(int size) {
            return new WelcomeKey[size];
        }
    };

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService eventService = component.getEventServices().restoreCurrentEvent();

        final EventOnboardingInfoSource infoSource = new EventOnboardingInfoSource(eventService);
        final WelcomeRouterImpl router = new WelcomeRouterImpl(context);

        // The presenter is not attached here; the view attaches it itself when it enters a window.
        final WelcomePresenterImpl presenter = new WelcomePresenterImpl(infoSource, router);
        final WelcomeView view = new WelcomeView(context);
        // This must happen before the view is attached, because onAttachedToWindow and the click
        // listeners call the presenter.
        view.setPresenter(presenter);

        return view;
    }

    /**
     * Left empty to match createFromParcel, which reads no fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
