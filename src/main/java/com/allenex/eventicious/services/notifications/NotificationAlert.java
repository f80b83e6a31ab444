/*
 * Plain alert push with a title and an optional longer in-app message. It is parcelable so it can
 * travel as an Intent extra.
 */
package com.allenex.eventicious.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class NotificationAlert extends Notification {
    public static final Parcelable.Creator<NotificationAlert> CREATOR
            = new Parcelable.Creator<NotificationAlert>() {
        @Override
        public NotificationAlert createFromParcel(Parcel source) {
            return new NotificationAlert(source);
        }

        @Override
        public NotificationAlert[] newArray(int size) {
            return new NotificationAlert[size];
        }
    };

    private final String longMessage;

    NotificationAlert(Map<String, String> data) {
        super(data);
        // The inAppMessage key may be absent, which gives null; the alert dialog then shows the
        // title instead.
        longMessage = data.get("inAppMessage");
    }

    private NotificationAlert(final Parcel parcelIn) {
        super(parcelIn);
        longMessage = parcelIn.readString();
    }

    public String getLongMessage() {
        return longMessage;
    }

    @Override
    public String getMessageText() {
        // Null leaves the system notification without content text; the title and big-text style
        // carry the content.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parent fields are written first, matching the Parcel constructor, which calls super
        // before reading longMessage.
        super.writeToParcel(dest, flags);

        dest.writeString(longMessage);
    }
}
