/*
 * Holds an OkHttp RequestBody behind the RequestPart type, given directly or built from text or a
 * file with an optional content type.
 */
package com.allenex.eventicious.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class OkHttpRequestBody extends RequestPart {

	private final RequestBody body;

	OkHttpRequestBody(RequestBody body) {
		this.body = body;
	}

	OkHttpRequestBody(String contentType, String content) {
		// A null content type passes a null MediaType, so the body has no Content-Type.
		this.body = RequestBody.create((contentType == null) ? null : MediaType.parse(contentType), content);
	}

	OkHttpRequestBody(String contentType, File content) {
		this.body = RequestBody.create((contentType == null) ? null : MediaType.parse(contentType), content);
	}

	RequestBody getBody() {
		return this.body;
	}
}
