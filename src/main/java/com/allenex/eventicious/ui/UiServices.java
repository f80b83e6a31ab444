/*
 * Wraps a UiServiceHost so it can be published as the system service named APP_SERVICES and read
 * back from any Context.
 */
package com.allenex.eventicious.ui;

import android.content.Context;

import com.allenex.eventicious.util.SystemServices;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.NavigationService;
import com.allenex.eventicious.ui.common.host.WindowHost;

public final class UiServices {

	public final static String APP_SERVICES = "__app_services";

	private final UiServiceHost host;

	public UiServices(final UiServiceHost host) {

		this.host = host;
	}

	public static UiServiceHost from(final Context context) {

		// Casts whatever SystemServices returns, so a null result makes reading host throw.
		return ((UiServices) SystemServices.getService(context, APP_SERVICES)).host;
	}

	public interface UiServiceHost {

		WindowHost getWindowService();

		NavigationService getNavigationService();

		ActivityHost getActivityService();
	}
}
