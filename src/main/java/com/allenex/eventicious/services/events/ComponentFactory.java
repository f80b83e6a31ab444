/*
 * Turns each settings component of an event into a runtime EventComponent by reflection. The
 * constructor fills a registry keyed by the settings component class. create looks up the runtime
 * class of the passed component and calls the matching class's public (long, component class)
 * constructor with the event id and the component. It returns null when there is no entry or when
 * construction fails, and EventSession.open drops those nulls.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.components.AttendeesComponent;
import com.allenex.eventicious.api.events.components.ChatComponent;
import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.api.events.components.NetworkingComponent;
import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import com.allenex.eventicious.api.events.components.ScheduleComponent;
import com.allenex.eventicious.api.events.components.SpeakersComponent;
import com.allenex.eventicious.api.events.components.WebViewComponent;
import com.allenex.eventicious.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

final class ComponentFactory {

    /**
     * Lookup uses the component's exact runtime class under HashMap equality, so a subclass of a
     * registered settings class finds no entry and yields null.
     */
    private final Map<Class<? extends EventSettings.Component>, Class<? extends EventComponent>> componentClasses
            = new HashMap<>();

    ComponentFactory() {
        componentClasses.put(SpeakersComponent.class, SpeakersKeyFactory.class);
        componentClasses.put(ScheduleComponent.class, ScheduleKeyFactory.class);
        componentClasses.put(AttendeesComponent.class, AttendeesEventComponent.class);
        componentClasses.put(WebViewComponent.class, WebKeyFactory.class);
        componentClasses.put(ProfileComponent.class, ProfileCardFactory.class);
        componentClasses.put(ReactNativeComponent.class,  ReactKeyFactory.class);
        componentClasses.put(ChatComponent.class, ChatEventComponent.class);
        componentClasses.put(NetworkingComponent.class, WebKeyProvider.class);
        componentClasses.put(MapComponent.class, MapKeyProvider.class);
    }

    EventComponent create(long eventId, EventSettings.Component component) {
        EventComponent result = null;

        // component must be non-null: getClass on null throws a NullPointerException, which the
        // catch below does not handle.
        Class<? extends EventComponent> viewFactoryClass = componentClasses.get(component.getClass());
        if (viewFactoryClass != null) {
            try {
                // getConstructor finds only a public constructor whose parameters are exactly long
                // and the component's runtime class; for a ChatComponent this is
                // ChatEventComponent(long, ChatComponent). A missing match throws
                // NoSuchMethodException, and an exception thrown inside the constructor arrives
                // wrapped in InvocationTargetException. Either is logged with the component's name
                // and leaves result null.
                result = viewFactoryClass
                        .getConstructor(long.class, component.getClass())
                        .newInstance(eventId, component);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                Logger.error("EventComponents", "Unable to create EventComponent for ContentComponent %s", e, component.getName());
            }
        }

        return result;
    }

}
