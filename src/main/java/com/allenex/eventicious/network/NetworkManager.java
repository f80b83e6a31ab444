/*
 * Executes this package's Request objects over one OkHttpClient and converts the OkHttp response
 * back into this package's Response type. The constructor sets timeouts, a progress interceptor
 * and a disk cache, and in debug mode adds body logging and a reflectively loaded Stetho
 * interceptor. execute validates the request, maps URL, headers, method, body and progress tag
 * onto an OkHttp request, runs it synchronously, then copies code, message, headers and body into
 * the result.
 */
package com.allenex.eventicious.network;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.l.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkManager implements RequestExecutor {

  private final OkHttpClient client;

  public NetworkManager(File cacheDirPar, boolean debugPar) {
    final HttpLoggingInterceptor logger =
        new HttpLoggingInterceptor(message -> Logger.log("NetworkManager", message));

    logger.setLevel(HttpLoggingInterceptor.Level.BODY);

    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    if (debugPar) {
      builder.addInterceptor(logger);
    }
    builder.addNetworkInterceptor(new ProgressInterceptor());
    builder.connectTimeout(30, TimeUnit.SECONDS);
    builder.readTimeout(60, TimeUnit.SECONDS);
    builder.writeTimeout(30, TimeUnit.SECONDS);
    // The cache is capped at 100 * 1024 * 1024 bytes, that is 100 MiB, in the network-cache
    // subdirectory.
    builder.cache(new okhttp3.Cache(createCacheDir(cacheDirPar), (100 * 1024 * 1024)));

    if (debugPar) {
      attachStetho(builder);
    }

    client = builder.build();
  }

  /**
   * Executes the request and wraps the OkHttp response.
   */
  @Override
  public Response execute(Request requestPar) throws IOException {

    // REQUEST
    Preconditions.checkNotNull("Request cannot be null", requestPar);
    Preconditions.checkNotNull("Request URL cannot be null", requestPar.getUrl());

    final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
    requestBuilder.url(requestPar.getUrl());
    requestBuilder.headers(Headers.of(requestPar.getHeaders()));
    // noCache forces revalidation with the server on every call even though a cache is configured.
    requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

    if (requestPar.getProgressHolder() != null) {
      // The progress holder travels as the request tag so that interceptors can read it from the
      // request.
      requestBuilder.tag(requestPar.getProgressHolder());
    }

    // The cast throws ClassCastException if the body is a RequestPart of any other subclass.
    final OkHttpRequestBody requestBody = (OkHttpRequestBody) requestPar.getBody();

    final String method = requestPar.getMethod().name();

    if (HttpMethod.requiresRequestBody(method) && (requestBody == null || requestBody.getBody() == null)) {
      // a method that requires a body gets an empty one
      requestBuilder.method(method, RequestBody.create(null, ""));
    } else {
      requestBuilder.method(method, requestBody == null ? null : requestBody.getBody());
    }

    // RESPONSE
    final okhttp3.Response okHttpResponse = client.newCall(requestBuilder.build()).execute();
    final ResponseBody body = okHttpResponse.body();

    Response response = new Response();

    if (body != null) {
      HttpBody responseBody = new ResponseBodyAdapter(body);
      response.setBody(responseBody);

      response.setElapsedMillis(body.contentLength());
    }

    response.setCode(okHttpResponse.code());
    response.setMessage(okHttpResponse.message());

    // Header names are case-insensitive; a header repeated in the response keeps only its last value.
    Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    Headers headers = okHttpResponse.headers();

    for (int i = 0; i < headers.size(); i++) {
      responseHeaders.put(headers.name(i), headers.value(i));
    }

    response.setHeaders(responseHeaders);

    return response;
  }

  private static File createCacheDir(File cacheDirPar) {
    File httpCacheDirectory = new File(cacheDirPar, "network-cache");

    // mkdir is tried only when the path is missing or not a directory; a failure is only logged
    // and the path is still returned for the cache.
    if ((!httpCacheDirectory.exists() || !httpCacheDirectory.isDirectory()) && !httpCacheDirectory
        .mkdir()) {
      Logger.log("NetworkManager", "Unable to create network cache directory");
    }

    return httpCacheDirectory;
  }

  private static void attachStetho(OkHttpClient.Builder builder) {
    try {
      // Stetho is looked up by name so the dependency stays optional; any failure to find or
      // instantiate it is logged and the client is built without it.
      Class stethoInspectorModulesBuilderCls =
          Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");

      Interceptor interceptor = (Interceptor) stethoInspectorModulesBuilderCls.newInstance();

      builder.addNetworkInterceptor(interceptor);
    } catch (Exception e) {
      Logger.error("NetworkManager", "#onDebug(): Failed to attach stetho intercepter: %s", e,
          new Object[0]);
    }
  }
}
