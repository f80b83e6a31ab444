/*
 * Holds the mutable state of one registration, set field by field by the screens and saved and
 * restored as a Parcelable. writeToParcel and CREATOR must handle the same fields in the same
 * order and with the same types; otherwise a restored model gets shifted values.
 */
package com.allenex.eventicious.ui.registration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The attendee being registered or signed in, shared by the inner registration screens as a
 * Flow service.
 */
public final class AttendeeModel implements Parcelable {

    public enum ContactType {
        PHONE,
        EMAIL,
        ANY
    }

    public static final Parcelable.Creator<AttendeeModel> CREATOR = new Parcelable.Creator<AttendeeModel>() {
        @Override
        public AttendeeModel createFromParcel(Parcel source) {
            final AttendeeModel model = new AttendeeModel();
            model.attendeeId = source.readString();
            model.contact = source.readString();
            final int type = source.readInt();
            // The enum is stored by its ordinal, with -1 for no type, so reordering ContactType
            // would make saved models restore the wrong type.
            model.contactType = type < 0 ? null : ContactType.values()[type];
            model.step = source.readInt();
            model.countryCode = source.readString();
            model.contactFlags = source.readInt();
            return model;
        }

        @Override
        public AttendeeModel[] newArray(int size) {
            return new AttendeeModel[size];
        }
    };

    private String attendeeId;
    private String contact;
    private ContactType contactType;
    /**
     * 4 when the attendee was picked from the search list.
     */
    private int step;
    private String countryCode;
    /**
     * 1 when registered with a phone, 2 with an email.
     */
    private int contactFlags;

    /**
     * Leaves every field null or zero; getPinLength turns that into 3, and writeToParcel writes
     * the missing type as -1.
     */
    public AttendeeModel() {
    }

    public String getId() {
        return attendeeId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getContactFlags() {
        return contactFlags;
    }

    public void setContactFlags(int contactFlags) {
        this.contactFlags = contactFlags;
    }

    /**
     * The login method code for the tracker: the step plus the contact flags (4 found user,
     * 5/6 found user by phone/email, 1/2 by phone/email), 3 (known id) when neither is set.
     */
    public int getPinLength() {
        // Example: step 0 with contact flags 2 gives 2, while both at 0 give a sum of 0, which is
        // replaced by 3.
        final int method = step + contactFlags;
        return method == 0 ? 3 : method;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendeeId);
        dest.writeString(contact);
        // This write order must match the read order in CREATOR: id, contact, type ordinal, step,
        // country code, flags.
        dest.writeInt(contactType == null ? -1 : contactType.ordinal());
        dest.writeInt(step);
        dest.writeString(countryCode);
        dest.writeInt(contactFlags);
    }
}
