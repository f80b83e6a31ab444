/*
 * Base type for push notifications. It takes the title and tags from the Firebase data map or from
 * a Parcel and writes them back in that same order, so subclasses can append their own fields
 * after them. Subclasses supply the content text and may replace the default big-text style.
 */
package com.allenex.eventicious.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.Map;

public abstract class Notification implements Parcelable {
    private final String title;
    private final NotificationTags tags;

    Notification(final Map<String, String> data) {
        title = data.get("alert");
        // The tags entry is JSON text; Gson returns null for a missing key, so tags can be null.
        tags = new Gson().fromJson(data.get("tags"), NotificationTags.class);
    }

    Notification(final Parcel parcelIn) {
        title = parcelIn.readString();
        tags = parcelIn.readParcelable(NotificationTags.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public abstract String getMessageText();

    public NotificationTags getTags() {
        return tags;
    }

    public NotificationCompat.Style createStyle() {
        return new NotificationCompat.BigTextStyle().bigText(title);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order must match the Parcel constructor: title first, then tags.
        dest.writeString(title);
        dest.writeParcelable(tags, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
