/*
 * Describes one contact screen as a parcelable navigation key and builds that screen's view with
 * its collaborators. createView resolves services from the app component and wires the data model,
 * favorite action, back handler and presenter into a ContactView. It also gives the header options
 * button its own presenter. Keys compare and hash by attendeeId alone, and writeToParcel and the
 * parcel constructor must keep the same field order.
 */
package com.allenex.eventicious.ui.contact;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.chats.ChatRoomSource;
import com.allenex.eventicious.services.chats.SessionControl;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.contact.actions.FavoriteAction;
import com.allenex.eventicious.ui.contact.actions.SaveContactAction;
import com.allenex.eventicious.ui.contact.options.ContactOptionsPresenter;
import com.allenex.eventicious.ui.contact.options.ContactOptionsProvider;
import com.allenex.eventicious.utils.EventUtils;

/**
 * A key for creating a view for an attendee's contact info screen.
 */
@UiMarker
public final class ContactKey implements Parcelable, ViewFactory, Identifiable {
    public enum Source {
        ATTENDEE, SPEAKER
    }

    public static final Parcelable.Creator<ContactKey> CREATOR = new Parcelable.Creator<ContactKey>() {
        @Override
        public ContactKey createFromParcel(Parcel source) {
            return new ContactKey(source);
        }

        @Override
        public ContactKey[] newArray(int size) {
            return new ContactKey[size];
        }
    };

    private final long eventId;
    private final long attendeeId;
    private final String name;
    private final Source source;
    private final ContactTab.Type tab;

    /**
     * tab names the tab the presenter preselects, used only if that tab is in the loaded list; the
     * shorter constructor opens on INFO.
     */
    public ContactKey(long eventId, long attendeeId, String name, Source source, ContactTab.Type tab) {
        this.eventId = eventId;
        this.attendeeId = attendeeId;
        this.name = name;
        this.source = source;
        this.tab = tab;
    }

    public ContactKey(long eventId, long attendeeId, String name, Source source) {
        this(eventId, attendeeId, name, source, ContactTab.Type.INFO);
    }

    private ContactKey(Parcel in) {
        eventId = in.readLong();
        attendeeId = in.readLong();
        name = in.readString();
        // Enums are restored by ordinal, so reordering or inserting constants in Source or
        // ContactTab.Type breaks keys parcelled earlier; both must be non-null when written.
        source = Source.values()[in.readInt()];
        tab = ContactTab.Type.values()[in.readInt()];
    }

    @Override
    public View createView(Context context) {
        App.AppComponent appComponent = App.from(context).getComponent();

        // The favorite action gets its event id from EventUtils.getCurrentEventId rather than this
        // key's eventId.
        FavoriteAction favoriteAction = new FavoriteAction(
                appComponent.getEventServices().getCurrentEventService(), appComponent.getDatabase().getFavoriteDao(),
                appComponent.getDatabase().getAttendeeDao(), appComponent.getMedia(),
                source, EventUtils.getCurrentEventId(appComponent.getContext()), attendeeId);
        ContactDataModel model = new ContactDataModel(appComponent, eventId, attendeeId, name);
        FlowBackHandler backHandler = new FlowBackHandler(context);
        ContactContract.ContactPresenter contactPresenter = new ContactPresenterImpl(model, backHandler, favoriteAction, tab);

        // The chat room source, save-contact action and session control are reachable only through
        // the options presenter.
        ChatRoomSource joiner = new ChatRoomSource(eventId, attendeeId,
                appComponent.getDatabase().getAdvertisementDao(), appComponent.getDatabase().getChatDao());
        SaveContactAction saveContactAction = new SaveContactAction(context, appComponent.getDatabase().getAttendeeDao(), attendeeId, name);
        SessionControl sessionControl = new SessionControl(appComponent.getChats().getSessionFactory(), eventId, attendeeId);
        ContactOptionsProvider optionsProvider = new ContactOptionsProvider(joiner);
        ContactOptionsPresenter optionsPresenter = new ContactOptionsPresenter(optionsProvider, saveContactAction, sessionControl);

        final ContactView contactView = new ContactView(context);
        // The presenter must be set before the view is attached to a window, because
        // onAttachedToWindow calls it.
        contactView.setPresenter(contactPresenter);

        contactView.setOptionsMenuPresenter(optionsPresenter);
        return contactView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ContactKey contactKey = (ContactKey) other;
        // Only attendeeId is compared: keys for the same attendee with a different event, name,
        // source or tab are equal.
        return attendeeId == contactKey.attendeeId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, consistent with
        // equals.
        return (int) (attendeeId ^ (attendeeId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventId);
        dest.writeLong(attendeeId);
        dest.writeString(name);
        dest.writeInt(source.ordinal());
        dest.writeInt(tab.ordinal());
    }

    @Override
    public long getAttendeeId() {
        return attendeeId;
    }
}
