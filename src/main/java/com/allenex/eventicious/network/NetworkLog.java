package com.allenex.eventicious.network;

import okhttp3.internal.e.f;

public abstract class NetworkLog {

	/**
	 * Package-private, so only classes in this package log through it.
	 */
	static void log(String message) {
		f.c().a(4, message, null);
	}
}
