/*
 * Serves bundled JavaScript assets to a WebView in place of network requests whose URL matches a
 * fixed prefix, hands link navigation to a pluggable policy, and reports load failures and page
 * completion to a weakly held listener. The deprecated string-based callbacks and the
 * request-based callbacks each funnel into the same private helpers. resolveResponse returns null
 * for URLs that do not match, which makes the intercept methods fall back to the default loader.
 */
package com.allenex.eventicious.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.allenex.eventicious.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebClient extends WebViewClient {
    private final Context context;
    private final Pattern linkPattern;

    /**
     * Held weakly so this client does not keep the listener alive; once it is collected, failure
     * and finish notifications are dropped.
     */
    private WeakReference<LoadingListener> listener;
    private WebLinksHandlingPolicy linksHandlingPolicy;

    WebClient(Context context) {
        this.context = context;

        // Resources requested under this prefix are served from the bundled "js" assets
        linkPattern = Pattern.compile("https://sdk.webhost.example/([\\w@][\\w.:@-]+)");
        // Starts as an empty reference rather than null, so listener.get() works before
        // setListener is called.
        this.listener = new WeakReference<>(null);
    }

    void setListener(LoadingListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverride(view, Uri.parse(url));
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        return shouldOverride(view, request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        final WebResourceResponse response = resolveResponse(Uri.parse(url), null);
        return response == null ? super.shouldInterceptRequest(view, url) : response;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        // This overload passes the request headers so a 404 reply can echo them; the string-based
        // overload has none and passes null.
        final WebResourceResponse response = resolveResponse(request.getUrl(), request.getRequestHeaders());
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private WebResourceResponse resolveResponse(Uri uri, Map<String, String> headers) {
        WebResourceResponse response = null;
        final String resourceName = extractResourceName(uri.toString());

        if (resourceName != null) {
            final InputStream resourceStream = openAssetStream(resourceName);

            response = resourceStream != null ? new WebResourceResponse(
                    "application/javascript",
                    StandardCharsets.UTF_8.name(),
                    resourceStream) : notFoundResponse(headers);
        }

        return response;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private WebResourceResponse notFoundResponse(Map<String, String> headers) {
        // From Lollipop the reply carries status 404 and the request headers as response headers;
        // older APIs lack that constructor, so an empty text/plain reply with a null stream is
        // returned instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new WebResourceResponse(
                        "text/plain",
                        StandardCharsets.UTF_8.name(),
                        404,
                        "File Not Found",
                        headers,
                        null) :
                new WebResourceResponse(
                        "text/plain",
                        StandardCharsets.UTF_8.name(),
                        null
                );
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // The older callback has no frame information, so every error reported here stops the load
        // and reaches the listener.
        notifyLoadingFailed(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources such as images or scripts are ignored; only a failing main
        // document aborts the page.
        if (request.isForMainFrame())
            notifyLoadingFailed(
                    view,
                    error.getErrorCode(),
                    error.getDescription().toString(),
                    request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The HTTP status is passed as errorCode, so the listener receives both WebViewClient
        // error constants and HTTP codes such as 404 through the same callback.
        if (request.isForMainFrame())
            notifyLoadingFailed(
                    view,
                    errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase(),
                    request.getUrl().toString());
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        final LoadingListener l = listener.get();
        if (l != null)
            l.onLoadingFinished(view, url);
    }

    private boolean shouldOverride(android.webkit.WebView view, Uri uri) {
        // Without a policy this returns false, so the WebView loads every link itself.
        return linksHandlingPolicy != null && linksHandlingPolicy.handleUri(view, uri);
    }

    void setLinksHandlingPolicy(WebLinksHandlingPolicy linksHandlingPolicy) {
        this.linksHandlingPolicy = linksHandlingPolicy;
    }

    private String extractResourceName(String url) {
        final Matcher matcher = linkPattern.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    private InputStream openAssetStream(String path) {
        InputStream stream = null;

        try {
            // The name is checked against the direct listing of the "js" asset folder before
            // opening, so any name not in that folder yields null and a 404.
            if (Arrays.asList(context.getAssets().list("js")).contains(path))
                stream = context.getAssets().open(new File("js", path).getPath());
        } catch (IOException e) {
            // A listing or open failure is logged and treated like a missing asset, so the caller
            // returns the not-found reply.
            Logger.e("WebViewClient", "Failed to get web resource path for %s with error %s", path, e.getMessage());
        }

        return stream;
    }

    private void notifyLoadingFailed(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // Loading is stopped before the listener is told, so it sees a halted WebView when it
        // shows its own error state.
        view.stopLoading();

        final LoadingListener l = listener.get();
        if (l != null)
            l.onLoadingFailed(view, errorCode, description, failingUrl);
    }

    interface LoadingListener {
        void onLoadingFailed(android.webkit.WebView view, int errorCode, String description, String failingUrl);

        void onLoadingFinished(android.webkit.WebView view, String url);
    }
}
