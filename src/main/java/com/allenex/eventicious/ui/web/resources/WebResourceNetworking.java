/*
 * Networking resource that adds attendee and meeting ids to the base URL and title and keeps them
 * across parceling; it never reports itself as an archive.
 */
package com.allenex.eventicious.ui.web.resources;

import android.os.Parcel;

final class WebResourceNetworking extends WebResourceBase {
    /**
     * Parcelable creator that rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<WebResourceNetworking> CREATOR = new Creator<WebResourceNetworking>() {
        @Override
        public WebResourceNetworking createFromParcel(final Parcel in) {
            return new WebResourceNetworking(in);
        }

        @Override
        public WebResourceNetworking[] newArray(final int size) {
            return new WebResourceNetworking[size];
        }
    };

    private final long attendeeId;
    private final long meetingId;

    WebResourceNetworking(final String url,
                          final String title,
                          final long attendeeId,
                          final long meetingId) {
        super(url, title);
        this.attendeeId = attendeeId;
        this.meetingId = meetingId;
    }

    /**
     * Reads the base fields first, then the two longs in the order writeToParcel writes them;
     * changing either order corrupts the restored ids.
     */
    private WebResourceNetworking(final Parcel in) {
        super(in);
        attendeeId = in.readLong();
        meetingId = in.readLong();
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public long getMeetingId() {
        return meetingId;
    }

    /**
     * Equality is inherited from the base, so two instances with the same URL but different ids
     * compare equal.
     */
    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(attendeeId);
        dest.writeLong(meetingId);
    }

    @Override
    public boolean isArchive() {
        return false;
    }
}
