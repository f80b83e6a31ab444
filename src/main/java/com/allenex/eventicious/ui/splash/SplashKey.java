/*
 * Navigation key for the splash screen that builds the whole startup flow when its view is
 * created. The key holds no state, so nothing is written to the Parcel and each restore creates a
 * new instance; as a Flow ClassKey, equality follows from the class. createView builds a
 * StartupModel that chooses the destination, a SplashNavigator for plain screen changes and a
 * StartupRouteResolver for the registration path. It passes all three to a SplashPresenterImpl,
 * which drives a SplashView.
 */
package com.allenex.eventicious.ui.splash;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.auth.FlowRegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.ClassKey;

public final class SplashKey extends ClassKey implements Parcelable, ViewFactory {

    public static final Parcelable.Creator<SplashKey> CREATOR = new Parcelable.Creator<SplashKey>() {
        public SplashKey createFromParcel(Parcel in) {
            return new SplashKey();
        }

        public SplashKey[] newArray(int size) {
            return new SplashKey[size];
        }
    };

    @Override
    public View createView(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        // Given to the presenter as the source of the registration startup action; it routes
        // through a FlowRegistrationRouter bound to this context.
        final StartupRouteResolver startupRouteResolver =
                new StartupRouteResolver(component.getEventServices().getCurrentEvent(),
                                          component.getDatabase().getSurveys(),
                                          component.getDatabase().getVisits(),
                                          new FlowRegistrationRouter(context));

        final StartupModel model = new StartupModel(
                component.getConfig(),
                component.getEventServices().getCurrentEvent(),
                component.getDeviceInfo(),
                component.getAuth().getRegistrationSkipApi(),
                component.getDatabase().getSurveys());

        // Handles the menu, events and terms routes; registration goes through the resolver above
        // instead.
        final SplashNavigator navigator = new SplashNavigator(context);

        SplashPresenterImpl presenter = new SplashPresenterImpl(model, navigator, startupRouteResolver);

        SplashView view = new SplashView(context);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {}

    @Override
    public int describeContents() {
        return 0;
    }
}
