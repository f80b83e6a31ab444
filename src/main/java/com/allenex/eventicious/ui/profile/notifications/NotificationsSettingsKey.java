/*
 * Flow navigation key for the notification settings screen that carries the user's email and phone
 * and can be written to a Parcel and restored. createView builds the screen on demand. It wires a
 * repository, a Flow back policy and a presenter together, hands the presenter to a new view, then
 * fills in the contact fields.
 */
package com.allenex.eventicious.ui.profile.notifications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.powernestle.mercurydevelios.R;

public final class NotificationsSettingsKey extends flow.ClassKey implements Parcelable, ViewFactory {
    public static final Creator<NotificationsSettingsKey> CREATOR = new Creator<NotificationsSettingsKey>() {
        @Override
        public NotificationsSettingsKey createFromParcel(Parcel in) {
            return new NotificationsSettingsKey(in);
        }

        @Override
        public NotificationsSettingsKey[] newArray(int size) {
            return new NotificationsSettingsKey[size];
        }
    };

    private String email;
    private String phone;

    public NotificationsSettingsKey(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }


    /**
     * Reads the fields in the order writeToParcel writes them: email first, then phone.
     */
    protected NotificationsSettingsKey(Parcel in) {
        email = in.readString();
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(phone);
    }

    @Override
    public View createView(Context context) {
        final AppComponent appComponent = App.from(context).getComponent();

        final NotificationsSettingsRepository repository = new NotificationsSettingsRepository(appComponent);
        final FlowBackPolicy backPolicy = new FlowBackPolicy(context);
        final NotificationsSettingsPresenter presenter = new NotificationsSettingsPresenter(repository, backPolicy);

        final NotificationsSettingsView view = new NotificationsSettingsView(context);
        // A fixed id lets Android save and restore this view's state when it is recreated.
        view.setId(R.id.notifications_settings);
        // The presenter must be set before the view is attached to a window, because attaching
        // calls into the presenter.
        view.setPresenter(presenter);
        view.setPhone(phone);
        view.setEmail(email);

        return view;
    }
}
