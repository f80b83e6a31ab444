package com.allenex.eventicious.network;

import java.io.File;

import okhttp3.u;
import okhttp3.z;

final class OkHttpRequestBody extends RequestPart {

	private final z body;

	OkHttpRequestBody(z body) {
		this.body = body;
	}

	OkHttpRequestBody(String contentType, String content) {
		// A null contentType is passed on as null instead of being parsed.
		this.body = z.a((contentType == null) ? null : u.a(contentType), content);
	}

	OkHttpRequestBody(String contentType, File content) {
		this.body = z.a((contentType == null) ? null : u.a(contentType), content);
	}

	z getBody() {
		return this.body;
	}
}
