/*
 * Implements edit-profile navigation on the Flow obtained from the context. It pushes screen keys,
 * pops one history entry or replaces the whole history.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.content.Context;
import android.os.Parcelable;

import com.allenex.eventicious.ui.country.CountrySelectorKey;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.profile.hide.HideProfileKey;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsKey;

import flow.Direction;
import flow.Flow;

final class ProfileNavigator implements EditProfileContract.Navigator {
    private final Flow flow;

    ProfileNavigator(Context context) {
        this.flow = Flow.get(context);
    }

    @Override
    public void openCountrySelector() {
        // Hands the current top history key to the country selector's key; the cast throws if that
        // key is not Parcelable.
        flow.set(new CountrySelectorKey((Parcelable) flow.getHistory().top(), 0));
    }

    @Override
    public void goBack() {
        // Builds a copy of the history with one entry popped and applies it with a backward
        // direction.
        flow.setHistory(flow.getHistory().buildUpon().pop(1).build(), Direction.BACKWARD);
    }

    @Override
    public void openNotificationsSettings(String settingName, String value) {
        flow.set(new NotificationsSettingsKey(settingName, value));
    }

    @Override
    public void openHideProfile() {
        flow.set(new HideProfileKey());
    }

    @Override
    public void openMenu() {
        // Replaces the whole history with the menu, so back cannot return to this screen.
        flow.replaceHistory(new MenuKey(), Direction.FORWARD);
    }

    @Override
    public boolean hasBackStack() {
        // Performs Flow's back navigation and reports whether Flow handled it, so this query
        // changes the screen as a side effect.
        return flow.goBack();
    }
}
