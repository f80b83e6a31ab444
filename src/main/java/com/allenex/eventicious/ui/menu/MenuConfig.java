/*
 * Holds the menu logo resource id that ThemeColorResolver picks from the event settings, and opens
 * the URL kept in a string resource through IntentLauncher.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.powernestle.mercurydevelios.R;

public final class MenuConfig {
	private final int theme;

	MenuConfig(EventSettings settings) {
		theme = ThemeColorResolver.getMenuLogoRes(settings);
	}

	public int getTheme() {
		return theme;
	}

	void openLink(Context context) {
		final String url = context.getResources().getString(R.string.link_eventicious);
		IntentLauncher.openUrl(context, url);
	}
}
