/*
 * Screen key that also builds its own view. createView wires the chat item source from the event
 * service and database DAOs of the app component, a presenter with a FlowNavigator, and a
 * ChatsView that receives the presenter. The key has no fields, so it writes nothing to a parcel
 * and every instance is equal.
 */
package com.allenex.eventicious.ui.chat;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.common.ViewFactory;

/**
 * Screen key for the chat list of the current event. It has no state, so all keys are equal.
 */
public final class ChatsKey implements Parcelable, ViewFactory {

    public ChatsKey() {
    }

    @Override
    public View createView(Context context) {
        // Every call builds a new source and presenter, so nothing is shared between two views
        // made from the same key.
        final App.AppComponent component = App.from(context).getComponent();
        final ChatContract.ChatItemsSource source = new ChatItemsSourceImpl(
                component.getEventServices().getCurrentEventService(),
                component.getDatabase().getAdvertisementDao(),
                component.getDatabase().getChatDao());
        final ChatsPresenter presenter = new ChatsPresenter(source, new FlowNavigator(context));

        final ChatsView view = new ChatsView(context);
        view.setPresenter(presenter);
        return view;
    }

    @Override
    public boolean equals(Object o) {
        // Compares classes rather than using instanceof, so any two ChatsKey objects are equal,
        // which matches the constant hashCode.
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return ChatsKey.class.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ChatsKey> CREATOR = new Creator<ChatsKey>() {
        @Override
        public ChatsKey createFromParcel(Parcel source) {
            // Nothing was written, so a fresh key is equal to the one that was parcelled.
            return new ChatsKey();
        }

        @Override
        public ChatsKey[] newArray(int size) {
            return new ChatsKey[size];
        }
    };
}
