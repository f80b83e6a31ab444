/*
 * Holds the user id from the tags of a push and carries it between components as a Parcelable. The
 * parcel holds just that one long, written and read in the same position.
 */
package com.allenex.eventicious.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "tags" JSON of a push, read by Gson. userId stays -1 when the push names no user.
 */
public final class NotificationTags implements Parcelable {
    public static final Parcelable.Creator<NotificationTags> CREATOR
            = new Parcelable.Creator<NotificationTags>() {
        @Override
        public NotificationTags createFromParcel(Parcel source) {
            return new NotificationTags(source);
        }

        @Override
        public NotificationTags[] newArray(int size) {
            return new NotificationTags[size];
        }
    };

    /**
     * Gson fills this field by reflection. The -1 initializer takes effect because Gson runs the
     * no-arg constructor before setting the fields present in the JSON.
     */
    private long userId = -1L;

    NotificationTags() {
    }

    private NotificationTags(final Parcel parcelIn) {
        // Must read exactly what writeToParcel wrote, in the same order.
        userId = parcelIn.readLong();
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
