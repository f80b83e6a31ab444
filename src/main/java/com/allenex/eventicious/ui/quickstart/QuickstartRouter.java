/*
 * Maps each quickstart navigation action onto the inherited Flow navigator, using the auth info
 * given to the constructor. Edit-profile replaces the whole history, main swaps only its top
 * entry, account switch sets a new key, and registration and profile setup push a screen onto the
 * history rebuilt from the auth info's own flow.
 */
package com.allenex.eventicious.ui.quickstart;

import android.content.Context;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.profile.info.PersonalInfoKey;
import com.allenex.eventicious.ui.registration.info.RegInfoKey;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.welcome.WelcomeKey;

import flow.Direction;

final class QuickstartRouter extends FlowNavigator implements Quickstart.Router {
  QuickstartRouter(final Context context, final AuthInfo authInfo) {
    super(context, authInfo);
  }

  @Override
  public void openEditProfile() {
    // The menu becomes the whole history, so going back cannot return to quickstart.
    flow.replaceHistory(new MenuKey(), Direction.REPLACE);
  }

  @Override
  public void openAccountSwitch() {
    flow.set(new RegInfoKey(authInfo.copyWith(1, 1)));
  }

  @Override
  public void openMain() {
    flow.replaceTop(new RegInfoKey(authInfo.copyWith(1, 1)), Direction.REPLACE);
  }

  @Override
  public void openRegistration() {
    flow.setHistory(authInfo.flow.toHistory().buildUpon().push(new WelcomeKey()).build(), Direction.FORWARD);
  }

  @Override
  public void openProfileSetup() {
    flow.setHistory(authInfo.flow.toHistory().buildUpon().push(new PersonalInfoKey(0)).build(), Direction.FORWARD);
  }
}
