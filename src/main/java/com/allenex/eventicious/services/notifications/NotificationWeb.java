/*
 * Push that points to a web page. Besides the base title and tags it carries a url and an in-app
 * message, both read from the data map or a Parcel.
 */
package com.allenex.eventicious.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class NotificationWeb extends Notification {
    public static final Parcelable.Creator<NotificationWeb> CREATOR
            = new Parcelable.Creator<NotificationWeb>() {
        @Override
        public NotificationWeb createFromParcel(Parcel source) {
            return new NotificationWeb(source);
        }

        @Override
        public NotificationWeb[] newArray(int size) {
            return new NotificationWeb[size];
        }
    };

    private final String longMessage;
    private final String url;

    NotificationWeb(Map<String, String> data) {
        super(data);
        longMessage = data.get("inAppMessage");
        // When NotificationFactory builds this object, url is a value TextUtils2.isEmpty did not
        // report as empty.
        url = data.get("url");
    }

    private NotificationWeb(final Parcel parcelIn) {
        super(parcelIn);
        longMessage = parcelIn.readString();
        url = parcelIn.readString();
    }

    @Override
    public String getMessageText() {
        // Null leaves the system notification without content text; the title and big-text style
        // carry the content.
        return null;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // After the base fields come longMessage, then url, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(longMessage);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
