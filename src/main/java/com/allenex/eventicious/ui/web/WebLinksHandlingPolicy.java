/*
 * Decides what happens when a page in the embedded web view navigates to a URL. The base handleUri
 * claims mailto, tel and intent URIs and launches the matching app. Subclasses call it first and
 * only act on what it returns false for. DefaultPolicy sends .pdf links to a document viewer in
 * the same view, while ExternalAppPolicy hands everything else to an external app. The policies
 * carry no state, but each subclass has its own CREATOR, so the concrete policy type survives
 * parcelling inside WebKey.
 */
package com.allenex.eventicious.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.intent.IntentLauncher;

import java.net.URISyntaxException;

public abstract class WebLinksHandlingPolicy implements Parcelable {

    // Policies are created through the static factory methods
    private WebLinksHandlingPolicy() {
    }

    /**
     * Returns true for the three schemes even when nothing could be launched, so the web view
     * never tries to load them itself. Scheme matching ignores case, so "MAILTO:" counts.
     */
    protected boolean handleUri(android.webkit.WebView view, Uri url) {
        final boolean handled;

        final Context context = view.getContext();
        if (url.getScheme().equalsIgnoreCase("mailto")) {
            handled = true;
            String email = url.getSchemeSpecificPart();
            // Checking first means a device with no suitable mail app simply does nothing, rather
            // than raising an error.
            if (IntentLauncher.canSendEmail(context, email)) {
                IntentLauncher.sendEmail(context, email);
            }
        } else if (url.getScheme().equalsIgnoreCase("tel")) {
            handled = true;
            String phone = url.getSchemeSpecificPart();
            if (IntentLauncher.canDialPhone(context, phone)) {
                IntentLauncher.dialPhone(context, phone);
            }
        } else if (url.getScheme().equalsIgnoreCase("intent")) {
            handled = true;
            // Initialised before the try so the catch block still has an intent to log if parseUri
            // throws.
            Intent intent = new Intent();
            try {
                intent = Intent.parseUri(String.valueOf(url), Intent.URI_INTENT_SCHEME);
                // Adding the BROWSABLE category and clearing the component and selector means only
                // activities that accept browsable intents can be matched. A specific component
                // named inside the page's URI cannot be targeted.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    // When no activity resolves, the fallback URL is loaded in the same web view
                    // if the intent carries one. Otherwise the store page for the intent's package
                    // is opened, if some app can show it.
                    final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        view.loadUrl(fallbackUrl);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(marketIntent);
                        }
                    }
                }
            } catch (URISyntaxException e) {
                Logger.d("WebViewClient", "Cannot start activity with intent: %s", intent.toString());
            }
        } else {
            // Any other scheme is left unclaimed so the subclass can decide.
            handled = false;
        }

        return handled;
    }

    public static WebLinksHandlingPolicy createExternalAppPolicy() {
        return new ExternalAppPolicy();
    }

    public static WebLinksHandlingPolicy createDefaultPolicy() {
        return new DefaultPolicy();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private static final class DefaultPolicy extends WebLinksHandlingPolicy {

        /**
         * A per-subclass CREATOR is what restores a DefaultPolicy, not just the abstract type,
         * when a WebKey is unparcelled.
         */
        public static final Creator<DefaultPolicy> CREATOR = new Creator<DefaultPolicy>() {
            @Override
            public DefaultPolicy createFromParcel(Parcel source) {
                return new DefaultPolicy(source);
            }

            @Override
            public DefaultPolicy[] newArray(int size) {
                return new DefaultPolicy[size];
            }
        };

        DefaultPolicy() {
            super();
        }

        protected DefaultPolicy(Parcel in) {
        }

        @Override
        public boolean handleUri(android.webkit.WebView view, Uri url) {
            boolean handled = super.handleUri(view, url);

            if (!handled) {
                if (url.toString().endsWith(".pdf")) {
                    handled = true;
                    // The PDF is not downloaded; the view navigates to a viewer URL built around
                    // the original link.
                    view.loadUrl(IntentLauncher.documentViewerUrl(url.toString()));
                }
            }

            return handled;
        }
    }

    private static final class ExternalAppPolicy extends WebLinksHandlingPolicy {

        public static final Creator<ExternalAppPolicy> CREATOR = new Creator<ExternalAppPolicy>() {
            @Override
            public ExternalAppPolicy createFromParcel(Parcel source) {
                return new ExternalAppPolicy(source);
            }

            @Override
            public ExternalAppPolicy[] newArray(int size) {
                return new ExternalAppPolicy[size];
            }
        };

        ExternalAppPolicy() {
            super();
        }

        protected ExternalAppPolicy(Parcel in) {
        }

        @Override
        public boolean handleUri(android.webkit.WebView view, Uri uri) {
            // Example: an https link is not claimed by the base, so an ACTION_VIEW intent for it
            // goes to whichever app resolves, such as a browser.
            boolean handled = super.handleUri(view, uri);

            if (!handled) {
                final Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
                final Context context = view.getContext();
                if (actionIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(actionIntent);
                } else {
                    Logger.d("WebViewClient", "Cannot start activity with intent: %s", actionIntent.toString());
                }
            }

            // Always true, even when no app resolved, so under this policy the web view never
            // loads a navigated link itself.
            return true;
        }
    }


}
