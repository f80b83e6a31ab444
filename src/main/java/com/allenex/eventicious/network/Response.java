/*
 * Holds a received HTTP result: status code, headers, body, message and elapsed time. isSuccessful
 * derives success from the code alone.
 */
package com.allenex.eventicious.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents parsed network response
 */
public final class Response {

  private int code;
  private Map<String, String> headers = new HashMap<>();
  private HttpBody body;
  private String message;
  private long elapsedMillis;

  Response() {}

  public int getCode() {
    return code;
  }

  void setCode(int code) {
    this.code = code;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  void setHeaders(Map<String, String> headers) {
    // A null map is replaced by an empty one, so getHeaders never returns null.
    this.headers = (headers == null) ? new HashMap<>() : headers;
  }

  public HttpBody getBody() {
    return body;
  }

  void setBody(HttpBody body) {
    this.body = body;
  }

  public boolean isSuccessful() {
    // Covers 200 through 299; e.g. 204 counts as success, while 199 and 304 do not.
    return code >= 200 && code < 300;
  }

  public String getMessage() {
    return message;
  }

  void setMessage(String message) {
    this.message = message;
  }

  public void setElapsedMillis(long elapsedMillis) {
    this.elapsedMillis = elapsedMillis;
  }
}
