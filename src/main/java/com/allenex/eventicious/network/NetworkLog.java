/*
 * Writes a message at info level through OkHttp's platform logger.
 */
package com.allenex.eventicious.network;

import okhttp3.internal.platform.Platform;

public abstract class NetworkLog {

	static void log(String message) {
		Platform.get().log(Platform.INFO, message, null);
	}
}
