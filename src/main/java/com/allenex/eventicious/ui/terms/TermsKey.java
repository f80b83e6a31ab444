/*
 * Flow key for the terms screen that also builds the screen's view. It wires services from the app
 * component into TermsDataSource, TermsRouterImpl, a StartupRouteResolver and TermsPresenterImpl,
 * then hands the presenter to a new TermsView. The key declares no fields, so writeToParcel writes
 * nothing and the creator just constructs a new key.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.auth.FlowRegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.ClassKey;

/**
 * A flow screen showing the terms.
 */
public final class TermsKey extends ClassKey implements Parcelable, ViewFactory {

    @Override
    public View createView(final Context context) {

        // Each call to createView builds a fresh object graph, so every view gets its own
        // presenter and its own subscriptions.
        final App.AppComponent component = App.from(context).getComponent();

        // Passed to the presenter as its startup source; the presenter subscribes to its startup
        // action when observeAccepted emits true after acceptance.
        final StartupRouteResolver router = new StartupRouteResolver(
                component.getEventServices().getCurrentEventService(),
                component.getDatabase().getSurveys(),
                component.getDatabase().getVisits(),
                new FlowRegistrationRouter(context)
        );
        final TermsDataSource dataSource = new TermsDataSource(
                component.getDeviceInfo(),
                component.getConfig(),
                component.getStrings(),
                context.getResources(),
                component.getEventServices().getCurrentEventService(),
                component.getAuth().getRegistrationSkipApi(),
                component.getDatabase().getSurveys()
        );
        final TermsContract.TermsRouter termsRouter = new TermsRouterImpl(context);
        final TermsContract.TermsPresenter presenter = new TermsPresenterImpl(dataSource, termsRouter, router);

        final TermsView view = new TermsView(context);
        // The presenter must be set before the view is attached to a window, because TermsView
        // calls attachView from onAttachedToWindow.
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }

    public static final Creator<TermsKey> CREATOR = new Creator<TermsKey>() {
        @Override
        public TermsKey createFromParcel(final Parcel in) {
            return new TermsKey();
        }

        @Override
        public TermsKey[] newArray(final int size) {
            return new TermsKey[size];
        }
    };
}
