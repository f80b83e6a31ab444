/*
 * Mutable, parcelable holder for one country code string. The same instance is shared between a
 * parent screen and the country picker through a Flow service. The picker writes the chosen code
 * into it, and the parent reads it back.
 */
package com.allenex.eventicious.ui.country;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountryCodeModel implements Parcelable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written; createFromParcel reads that single string back in the same
        // order.
        dest.writeString(this.code);
    }

    public static final Creator<CountryCodeModel> CREATOR =
            new Creator<CountryCodeModel>() {
                @Override
                public CountryCodeModel createFromParcel(Parcel source) {
                    // A new model is created and filled, so a restored instance is not the one
                    // that was saved.
                    CountryCodeModel codeModel = new CountryCodeModel();
                    codeModel.setCode(source.readString());

                    return codeModel;
                }

                @Override
                public CountryCodeModel[] newArray(int size) {
                    return new CountryCodeModel[size];
                }
            };
}
