package com.allenex.eventicious.network;

import okhttp3.v;

public final class MultipartRequestBuilder {

  private final v.a builder = new v.a();

  public MultipartRequestBuilder() {
    builder.a(v.e);
  }

  public MultipartRequestBuilder addPart(String name, String fileName, RequestPart body) {
    // Only OkHttpRequestBody parts are added; any other RequestPart, including null, is silently
    // skipped.
    if (body instanceof OkHttpRequestBody) {
      builder.a(name, fileName, ((OkHttpRequestBody) body).getBody());
    }
    return this;
  }

  public RequestPart build() {
    return new OkHttpRequestBody(builder.a());
  }
}
