/*
 * Builds a multipart form-data body from named parts on OkHttp's builder and returns it wrapped as
 * a RequestPart.
 */
package com.allenex.eventicious.network;

import okhttp3.MultipartBody;

public final class MultipartRequestBuilder {

  private final MultipartBody.Builder builder = new MultipartBody.Builder();

  public MultipartRequestBuilder() {
    builder.setType(MultipartBody.FORM);
  }

  public MultipartRequestBuilder addPart(String name, String fileName, RequestPart body) {
    // A part of any other RequestPart subclass is skipped silently.
    if (body instanceof OkHttpRequestBody) {
      builder.addFormDataPart(name, fileName, ((OkHttpRequestBody) body).getBody());
    }
    return this;
  }

  public RequestPart build() {
    return new OkHttpRequestBody(builder.build());
  }
}
