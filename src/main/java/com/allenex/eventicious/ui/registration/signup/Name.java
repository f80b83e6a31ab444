/*
 * Immutable first-name and last-name pair that can travel between screens inside a Parcel.
 */
package com.allenex.eventicious.ui.registration.signup;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class Name implements Parcelable {
    public static final Parcelable.Creator<Name> CREATOR = new Parcelable.Creator<Name>() {
        public Name createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes firstName,
            // matching the write order in writeToParcel.
            return new Name(source.readString(), source.readString());
        }

        public Name[] newArray(int size) {
            return new Name[size];
        }
    };

    private final String firstName;
    private final String lastName;

    public Name(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * True when either part is null or empty; for example, ("Ann", "") is incomplete.
     */
    public boolean isIncomplete() {
        return TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
    }
}
