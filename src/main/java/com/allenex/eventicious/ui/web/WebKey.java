/*
 * A parcelable screen key that carries a web resource, a full-screen flag and a link-handling
 * policy, and builds the web screen on demand. createView wires a model, navigator and presenter
 * around a new WebView, then hands the policy to that view. Parcelling writes and reads the three
 * fields in the same order, so a key survives being saved and restored. Equality deliberately
 * covers only the resource and the flag.
 */
package com.allenex.eventicious.ui.web;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.web.resources.WebResource;

import java.util.Objects;

@UiMarker
public final class WebKey implements Parcelable, ViewFactory {

    /**
     * Delegates to the private Parcel constructor, which must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<WebKey> CREATOR = new Creator<WebKey>() {
        @Override
        public WebKey createFromParcel(Parcel source) {
            return new WebKey(source);
        }

        @Override
        public WebKey[] newArray(int size) {
            return new WebKey[size];
        }
    };

    private final WebResource resource;
    private final WebLinksHandlingPolicy linksPolicy;
    private boolean fullScreen;

    public WebKey(final WebResource resource) {
        // Defaults: not full screen, and links handled by the default policy, which also routes
        // .pdf links to a document viewer.
        this(resource, false, WebLinksHandlingPolicy.createDefaultPolicy());
    }

    public WebKey(final WebResource resource, final boolean fullScreen, final WebLinksHandlingPolicy linksPolicy) {
        this.resource = resource;
        this.fullScreen = fullScreen;
        this.linksPolicy = linksPolicy;
    }

    private WebKey(Parcel in) {
        this.resource = in.readParcelable(WebResource.class.getClassLoader());
        // Stored as an int: 1 reads back as true and anything else as false, matching
        // writeToParcel.
        this.fullScreen = in.readInt() == 1;
        this.linksPolicy = in.readParcelable(WebLinksHandlingPolicy.class.getClassLoader());
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        // The route resolver is built from the current event service and the advertisement and
        // event DAOs, and is used only by the presenter.
        final StartupRouteResolver startupRouteResolver = new StartupRouteResolver(component.getEventServices().getCurrentEventService(), component.getDatabase().getAdvertisementDao(),
                component.getDatabase().getEventDao(), new RegistrationRouter(context, 3));

        // Every call builds a fresh model, navigator and presenter, so two views created from the
        // same key share no state.
        final WebViewModel model = new WebViewModel(context, resource, fullScreen);
        final WebNavigator navigator = new WebNavigator(context);
        final WebPresenter presenter = new WebPresenter(model, navigator, startupRouteResolver);

        final WebView view = new WebView(context);
        view.setPresenter(presenter);
        // The policy goes to the view's WebClient, which consults it for each navigated URL.
        view.setLinksHandlingPolicy(linksPolicy);

        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebKey webKey = (WebKey) o;
        // linksPolicy is left out of equals and hashCode. Two keys for the same resource and flag
        // are therefore equal even if their policies differ.
        return fullScreen == webKey.fullScreen &&
                Objects.equals(resource, webKey.resource);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resource, fullScreen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.resource, flags);
        dest.writeInt(fullScreen ? 1 : 0);
        // This must stay third, after the resource and the int flag, to match the reading order in
        // the private constructor.
        dest.writeParcelable(this.linksPolicy, 0);
    }

}
