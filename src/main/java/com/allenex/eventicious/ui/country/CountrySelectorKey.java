/*
 * Flow key for the country picker screen. It carries the parent key and a mode. Because
 * getParentKey returns that parent, Flow nests the picker under it, which makes the
 * CountryCodeModel bound in the parent's scope reachable. createView requires that model, then
 * builds the repository, selection action, presenter and view, and joins them together. The key
 * parcels its parent key and mode.
 */
package com.allenex.eventicious.ui.country;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.Flow;
import flow.TreeKey;

import flow.ClassKey;

public final class CountrySelectorKey extends ClassKey implements Parcelable, ViewFactory, TreeKey {
    private final Parcelable data;
    private final int mode;

    public CountrySelectorKey(final Parcelable data, final int mode) {
        this.data = data;
        this.mode = mode;
    }

    @Override
    public View createView(Context context) {
        CountryCodeModel codeModel = Flow.getService("country-code-service:country-code", context);
        // Creating the view fails immediately when the parent scope has not bound a
        // CountryCodeModel. CountryCodeService binds one only for EditProfileKey and
        // RegConfirmationKey parents.
        Preconditions.checkNotNull("CountryCodeModel is not bound to EditProfileKey. Please fix `CountryCodeUiService`", codeModel);

        // The mode passed here decides only the analytics screen name chosen by the presenter.
        CountryListRepository repository = new CountryListRepository(codeModel, mode);
        CountrySelectedAction countrySelectedAction = new CountrySelectedAction(context);
        CountrySelectorPresenterImpl presenter = new CountrySelectorPresenterImpl(repository, countrySelectedAction);

        final CountrySelectorView countrySelectorView = new CountrySelectorView(context);
        countrySelectorView.setPresenter(presenter);

        return countrySelectorView;
    }

    @Override public Object getParentKey() {
        return data;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The parent key is written before the mode, and createFromParcel must read them in the
        // same order.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.mode);
    }

    public static final Creator<CountrySelectorKey> CREATOR =
            new Creator<CountrySelectorKey>() {
                @Override
                public CountrySelectorKey createFromParcel(Parcel source) {
                    // The parent key is read with this class's loader, so its class must be
                    // loadable from the same application.
                    Parcelable data = source.readParcelable(CountrySelectorKey.class.getClassLoader());
                    int mode = source.readInt();

                    return new CountrySelectorKey(data, mode);
                }

                @Override
                public CountrySelectorKey[] newArray(int size) {
                    return new CountrySelectorKey[size];
                }
            };
}
