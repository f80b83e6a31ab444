package com.allenex.eventicious.network;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.l.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.internal.b.f;
import okhttp3.r;
import okhttp3.s;
import okhttp3.w;
import okhttp3.y;
import okhttp3.z;

public final class NetworkManager implements RequestExecutor {

  private final w client;

  public NetworkManager(File cacheDirPar, boolean debugPar) {
    final HttpLoggingInterceptor logger =
        new HttpLoggingInterceptor(message -> Logger.log("NetworkManager", message));

    // BODY level logs full bodies, but the logger is only installed when debugPar is set.
    logger.a(HttpLoggingInterceptor.Level.BODY);

    final w.a builder = new w.a();
    if (debugPar) {
      builder.a(logger);
    }
    builder.b(new ProgressInterceptor());
    builder.a(30, TimeUnit.SECONDS);
    builder.b(60, TimeUnit.SECONDS);
    builder.c(30, TimeUnit.SECONDS);
    // The size passed is 100 * 1024 * 1024 = 104,857,600 bytes, with the directory from
    // createCacheDir.
    builder.a(new okhttp3.c(createCacheDir(cacheDirPar), (100 * 1024 * 1024)));

    if (debugPar) {
      attachStetho(builder);
    }

    client = builder.a();
  }

  /**
   * Executes the request and wraps the OkHttp response.
   */
  @Override
  public Response execute(Request requestPar) throws IOException {

    // REQUEST
    Preconditions.checkNotNull("Request cannot be null", requestPar);
    // Both checks throw IllegalArgumentException before any request is built.
    Preconditions.checkNotNull("Request URL cannot be null", requestPar.getUrl());

    final y.a requestBuilder = new y.a();
    requestBuilder.a(requestPar.getUrl());
    requestBuilder.a(r.a(requestPar.getHeaders()));
    requestBuilder.a(new okhttp3.d.a().a().d());

    if (requestPar.getProgressHolder() != null) {
      requestBuilder.a(requestPar.getProgressHolder());
    }

    // Fails with ClassCastException if a RequestPart of any other type was set; a null body
    // passes.
    final OkHttpRequestBody requestBody = (OkHttpRequestBody) requestPar.getBody();

    final String method = requestPar.getMethod().name();

    if (f.b(method) && (requestBody == null || requestBody.getBody() == null)) {
      // a method that requires a body gets an empty one
      requestBuilder.a(method, z.a(null, ""));
    } else {
      requestBuilder.a(method, requestBody == null ? null : requestBody.getBody());
    }

    // RESPONSE
    final aa okHttpResponse = client.a(requestBuilder.b()).b();
    // May be null; the response then carries no body.
    final ab body = okHttpResponse.h();

    Response response = new Response();

    if (body != null) {
      ResponseBody responseBody = new ResponseBodyAdapter(body);
      response.setBody(responseBody);

      response.setElapsedMillis(body.contentLength());
    }

    response.setCode(okHttpResponse.c());
    response.setMessage(okHttpResponse.e());

    // Headers go into a HashMap, so a header repeated in the response keeps only its last value.
    Map<String, String> responseHeaders = new HashMap<>();
    r headers = okHttpResponse.g();

    for (int i = 0; i < headers.a(); i++) {
      responseHeaders.put(headers.a(i), headers.b(i));
    }

    response.setHeaders(responseHeaders);

    return response;
  }

  private static File createCacheDir(File cacheDirPar) {
    File httpCacheDirectory = new File(cacheDirPar, "network-cache");

    // mkdir creates one level only. On failure only a log line is written, and the path is still
    // returned.
    if ((!httpCacheDirectory.exists() || !httpCacheDirectory.isDirectory()) && !httpCacheDirectory
        .mkdir()) {
      Logger.log("NetworkManager", "Unable to create network cache directory");
    }

    return httpCacheDirectory;
  }

  private static void attachStetho(w.a builder) {
    try {
      // Loaded by reflection so Stetho need not be on the classpath; any failure is logged and the
      // client is built without it.
      Class stethoInspectorModulesBuilderCls =
          Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");

      s interceptor = (s) stethoInspectorModulesBuilderCls.newInstance();

      builder.b(interceptor);
    } catch (Exception e) {
      Logger.error("NetworkManager", "#onDebug(): Failed to attach stetho intercepter: %s", e,
          new Object[0]);
    }
  }
}
