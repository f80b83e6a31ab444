package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.WebViewComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.WebLinksHandlingPolicy;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

/**
 * Turns a web-view component into a WebKey view factory. It returns one only when the component
 * has a key, settings and a URL, and picks an in-app or external-app policy for links.
 */
public final class WebKeyFactory extends EventComponent<WebViewComponent> {

    public WebKeyFactory(long eventId, WebViewComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        // Remains null if the key, settings or URL is missing.
        ViewFactory viewFactory = null;

        String key = getKey();
        if (key != null) {
            WebViewComponent.Settings settings = component.getSettings();
            if (settings != null) {
                String url = settings.getUrl();
                if (url != null) {
                    WebLinksHandlingPolicy policy;
                    // When the open-links-in-app flag is on, links use the default policy;
                    // otherwise they go to an external app.
                    if (settings.isOpenLinksInApp()) {
                        policy = WebLinksHandlingPolicy.createDefaultPolicy();
                    } else {
                        policy = WebLinksHandlingPolicy.createExternalAppPolicy();
                    }

                    // The web resource is built from the whole component, not just the URL checked
                    // above.
                    viewFactory = new WebKey(WebResourceFactory.createFromWebView(component), true, policy);
                }
            }
        }

        return viewFactory;
    }
}
