/*
 * Creates concrete resources from plain values or from component settings, and picks the matching
 * loader for a resource. Missing settings or URLs become an empty string, so each resource built
 * from a component has a non-null URL. The resource class chosen at creation decides which loader
 * loaderFor later builds.
 */
package com.allenex.eventicious.ui.web.resources;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allenex.eventicious.api.events.components.NetworkingComponent;
import com.allenex.eventicious.api.events.components.WebViewComponent;

/**
 * A factory class to create and process resources.
 */
public final class WebResourceFactory {
    @NonNull
    public static WebResource createUrl(@NonNull final String url,
                                        @NonNull final String title) {
        return new WebResourceUrl(url, title);
    }

    @NonNull
    public static WebResource createFromWebView(@NonNull final WebViewComponent component) {
        final String title = component.getName();
        // Null settings give an empty URL and the LINK type, which yields a plain URL resource.
        String url = component.getSettings() != null ? component.getSettings().getUrl() : null;
        final WebViewComponent.Type type = component.getSettings() != null ? component.getSettings().getType() : WebViewComponent.Type.LINK;

        if (url == null) {
            url = "";
        }

        // Only ZIP yields an archive resource; LINK and any other type value fall through to the
        // default branch.
        switch (type) {
            case ZIP:
                return new WebResourceZip(url, title);

            case LINK:
            default:
                return new WebResourceUrl(url, title);
        }
    }

    @NonNull
    public static WebResource createNetworking(@NonNull final NetworkingComponent component,
                                               final long attendeeId,
                                               final long eventId,
                                               @NonNull final String title) {
        // A missing settings object or base URL becomes "", which the networking loader still
        // extends with its path segments.
        final String url = component.getSettings() != null ? component.getSettings().getBaseUrl() : null;

        // eventId is stored as the meeting id and later sent as the meetingId query parameter; a
        // value of -1 leaves it out.
        return new WebResourceNetworking(url == null ? "" : url, title, attendeeId, eventId);
    }

    @NonNull
    public static WebResourceLoader loaderFor(@NonNull final Context context,
                                              @NonNull final WebResource resource) {
        final WebResourceLoader loader;

        // The checks run on the concrete class, so any other WebResource implementation gets the
        // loader that always fails.
        if (resource instanceof WebResourceUrl) {
            loader = new UrlResourceLoader(resource);
        } else if (resource instanceof WebResourceZip) {
            loader = new ZipResourceLoader(context, resource);
        } else if (resource instanceof WebResourceNetworking) {
            final WebResourceNetworking networking = (WebResourceNetworking) resource;
            // Each call builds a new loader; the networking and zip loaders resolve their services
            // from the application component in their constructors.
            loader = new NetworkingResourceLoader(
                    context,
                    resource,
                    networking.getAttendeeId(),
                    networking.getMeetingId()
            );
        } else {
            loader = new UnsupportedResourceLoader();
        }

        return loader;
    }
}
