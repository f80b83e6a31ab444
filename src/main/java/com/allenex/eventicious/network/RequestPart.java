/*
 * Creates named request parts from either a text value or a file; both factories return an
 * OkHttpRequestBody.
 */
package com.allenex.eventicious.network;

import java.io.File;

public abstract class RequestPart {

  public static RequestPart ofText(String name, String text) {
    return new OkHttpRequestBody(name, text);
  }

  public static RequestPart ofFile(String name, File file) {
    return new OkHttpRequestBody(name, file);
  }
}
