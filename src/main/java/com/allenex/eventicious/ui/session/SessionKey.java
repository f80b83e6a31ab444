/*
 * Navigation key for one session screen, identified only by its session id. It is restored from a
 * Parcel by writing and reading just that id. createView wires a new interactor, navigator,
 * presenter and SessionView for the id. equals and hashCode use only the id, so two keys for the
 * same session count as the same screen.
 */
package com.allenex.eventicious.ui.session;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;

import java.util.Objects;

@UiMarker
public final class SessionKey
    implements Parcelable, ViewFactory {

    private final long sessionId;

    public static final Creator<SessionKey> CREATOR = new Creator<SessionKey>() {
        @Override
        public SessionKey createFromParcel(Parcel parcel) {
            // Reads the single long written by writeToParcel; the two must stay in step.
            return new SessionKey(parcel.readLong());
        }

        @Override
        public SessionKey[] newArray(int size) {
            return new SessionKey[size];
        }
    };

    public SessionKey(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return sessionId;
    }

    @Override
    public View createView(Context context) {
        App app = App.from(context);

        // Each call builds a fresh presenter graph; the view holds the presenter and attaches to
        // it when it reaches a window.
        SessionInteractor interactor = new SessionInteractor(app.getComponent(), sessionId);
        SessionNavigator navigator = new SessionNavigator(context);

        SessionPresenter presenter = new SessionPresenter(interactor, navigator);

        SessionView view = new SessionView(context);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SessionKey that = (SessionKey) o;

            return sessionId == that.sessionId;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(sessionId);
    }
}
