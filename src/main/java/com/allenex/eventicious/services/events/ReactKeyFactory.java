/*
 * Turns a React Native component into a ReactKey view factory. It returns one only when the
 * component has a key, settings, an Android URL and a module name.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.react.ReactKey;

public final class ReactKeyFactory extends EventComponent<ReactNativeComponent> {

    public ReactKeyFactory(long eventId, ReactNativeComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        // Stays null unless every required value is present, so callers must handle a null
        // factory.
        ViewFactory result = null;

        String key = getKey();
        if (key != null) {
            ReactNativeComponent.Settings settings = component.getSettings();
            if (settings != null) {
                String url = settings.getAndroidUrl();
                String name = settings.getModuleName();
                if (url != null && name != null) {
                    String title = getTitle();
                    // A missing title is replaced by an empty string, so ReactKey always receives
                    // a non-null title.
                    if (title == null) {
                        title = "";
                    }

                    result = new ReactKey(title, settings.getType(), url, name, settings.getProps());
                }
            }
        }

        return result;
    }
}
