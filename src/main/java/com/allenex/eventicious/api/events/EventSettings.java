/*
 * Models an event's configuration as Gson reads it: branding, a list of screen components, and
 * question and survey settings. The component list is polymorphic. ComponentsAdapter reads each
 * JSON object's "type" string, looks it up in a fixed name-to-class map, and lets Gson build that
 * Component subclass. On writing, it finds the name for each object's class and adds it back as
 * "type". Every class here compares by value over all its fields, and getters supply fallbacks
 * such as an empty list or a default color.
 */
package com.allenex.eventicious.api.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.Color;
import com.allenex.eventicious.api.events.components.AttendeesComponent;
import com.allenex.eventicious.api.events.components.ChatComponent;
import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.api.events.components.NetworkingComponent;
import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import com.allenex.eventicious.api.events.components.ScheduleComponent;
import com.allenex.eventicious.api.events.components.SpeakersComponent;
import com.allenex.eventicious.api.events.components.WebViewComponent;
import com.allenex.eventicious.api.json.ColorTypeAdapter;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.l.TextUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventSettings {
    private Branding branding;
    /**
     * Read and written through ComponentsAdapter, since Component is abstract and Gson cannot pick
     * a subclass by itself. Stays null when the JSON value is not an array.
     */
    @JsonAdapter(ComponentsAdapter.class)
    private List<Component> components;
    private Settings settings;

    public Branding getBranding() {
        return branding;
    }

    /**
     * Callers get a read-only view, or an empty list when nothing was parsed, so they can iterate
     * without a null check but cannot add or remove components.
     */
    public List<Component> getComponents() {
        return components != null ? Collections.unmodifiableList(components) : Collections.emptyList();
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Two settings are equal when branding, the component list (in order, through each Component's
     * equals) and settings all match; any of them may be null.
     */
    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;
        EventSettings settings1 = (EventSettings) o1;
        return Objects.equals(branding, settings1.branding)
                && Objects.equals(components, settings1.components)
                && Objects.equals(settings, settings1.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(branding, components, settings);
    }

    /**
     * Branding values for the event UI; the two color getters fall back to the constants below
     * when the JSON leaves a color out.
     */
    public final static class Branding {
        /**
         * Fallbacks returned by getAccentColor and getMenuColor when the matching Color field was
         * not set.
         */
        public static final int DEFAULT_ACCENT_COLOR = 0xFF6F58FB;
        public static final int DEFAULT_MENU_COLOR = 0xFFFFFFFF;

        private String title;
        @JsonAdapter(ColorTypeAdapter.class)
        private Color accentColor;
        @JsonAdapter(ColorTypeAdapter.class)
        private Color menuColor;
        private String menuBackground;
        private MenuLogo topMenuLogo;
        private MenuLogo bottomMenuLogo;
        private EventiciousMenuLogo eventiciousMenuLogo;

        public String getTitle() {
            return title;
        }

        /**
         * Unwraps the Color object into the int that Color.getColor returns. With no color it
         * returns DEFAULT_ACCENT_COLOR, so it never dereferences a null.
         */
        public int getAccentColor() {
            return accentColor != null ? accentColor.getColor() : DEFAULT_ACCENT_COLOR;
        }

        public int getMenuColor() {
            return menuColor != null ? menuColor.getColor() : DEFAULT_MENU_COLOR;
        }

        public String getMenuBackground() {
            return menuBackground;
        }

        public MenuLogo getTopMenuLogo() {
            return topMenuLogo;
        }

        public MenuLogo getBottomMenuLogo() {
            return bottomMenuLogo;
        }

        public EventiciousMenuLogo getEventiciousMenuLogo() {
            return eventiciousMenuLogo;
        }

        @Override
        public boolean equals(Object o1) {
            if (this == o1) return true;
            if (o1 == null || getClass() != o1.getClass()) return false;
            Branding branding = (Branding) o1;
            return Objects.equals(title, branding.title)
                    && Objects.equals(accentColor, branding.accentColor)
                    && Objects.equals(menuColor, branding.menuColor)
                    && Objects.equals(menuBackground, branding.menuBackground)
                    && Objects.equals(topMenuLogo, branding.topMenuLogo)
                    && Objects.equals(bottomMenuLogo, branding.bottomMenuLogo)
                    && Objects.equals(eventiciousMenuLogo, branding.eventiciousMenuLogo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, accentColor, menuColor, menuBackground, topMenuLogo, bottomMenuLogo, eventiciousMenuLogo);
        }

        /**
         * One menu logo slot holding an image reference, a url and a Type; used for both the top
         * and bottom slots of Branding.
         */
        public static final class MenuLogo {
            private String image;
            private String url;
            private Type type;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }

            /**
             * A logo whose JSON had no type is treated as IMAGE, so callers never see null here.
             */
            public Type getType() {
                return type != null ? type : Type.IMAGE;
            }

            @Override
            public boolean equals(Object o1) {
                if (this == o1) return true;
                if (o1 == null || getClass() != o1.getClass()) return false;
                MenuLogo menuLogo = (MenuLogo) o1;
                return Objects.equals(image, menuLogo.image)
                        && Objects.equals(url, menuLogo.url)
                        && type == menuLogo.type;
            }

            @Override
            public int hashCode() {
                return Objects.hash(image, url, type);
            }

            /**
             * Gson reads and writes these constants as the lowercase strings "image" and "icon"
             * given by the annotations.
             */
            public enum Type {
                @SerializedName("image")
                IMAGE,
                @SerializedName("icon")
                ICON
            }
        }

        /**
         * Carries only a visibility flag; a missing JSON field leaves it false, Java's default for
         * boolean.
         */
        public static final class EventiciousMenuLogo {
            private boolean visible;

            public boolean isVisible() {
                return visible;
            }

            @Override
            public boolean equals(Object o1) {
                if (this == o1) return true;
                if (o1 == null || getClass() != o1.getClass()) return false;
                EventiciousMenuLogo that = (EventiciousMenuLogo) o1;
                return visible == that.visible;
            }

            @Override
            public int hashCode() {
                return Objects.hash(visible);
            }
        }
    }

    /**
     * Fields shared by every component kind; ComponentsAdapter builds the concrete subclass.
     * Because equals compares the runtime class first, components of different subclasses are
     * never equal, even with the same uuid.
     */
    public static abstract class Component {
        private String uuid;
        private String icon;
        private String name;
        /**
         * Filled from the JSON key "acl"; getGroups replaces a missing list with an empty one.
         */
        @SerializedName("acl")
        private List<Long> groups;

        public String getUuid() {
            return uuid;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        /**
         * Unlike getComponents, this returns the stored list itself rather than a read-only view,
         * so changes a caller makes reach this component.
         */
        public List<Long> getGroups() {
            return groups != null ? groups : Collections.emptyList();
        }

        @Override
        public boolean equals(Object o1) {
            if (this == o1) return true;
            if (o1 == null || getClass() != o1.getClass()) return false;
            Component component = (Component) o1;
            return Objects.equals(uuid, component.uuid)
                    && Objects.equals(icon, component.icon)
                    && Objects.equals(name, component.name)
                    && Objects.equals(groups, component.groups);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uuid, icon, name, groups);
        }
    }


    /**
     * Per-event settings for questions and surveys; either part may be null when the JSON omits
     * it.
     */
    public static final class Settings {
        private Questions questions;
        private Surveys surveys;

        public Questions getQuestions() {
            return questions;
        }

        public Surveys getSurveys() {
            return surveys;
        }

        @Override
        public boolean equals(Object o1) {
            if (this == o1) return true;
            if (o1 == null || getClass() != o1.getClass()) return false;
            Settings settings = (Settings) o1;
            return Objects.equals(questions, settings.questions)
                    && Objects.equals(surveys, settings.surveys);
        }

        @Override
        public int hashCode() {
            return Objects.hash(questions, surveys);
        }

        /**
         * Title and two flags for questions; unset flags default to false.
         */
        public final static class Questions {
            private String title;
            private boolean enabled;
            private boolean premoderation;

            public String getTitle() {
                return title;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public boolean isPremoderation() {
                return premoderation;
            }

            @Override
            public boolean equals(Object o1) {
                if (this == o1) return true;
                if (o1 == null || getClass() != o1.getClass()) return false;
                Questions questions = (Questions) o1;
                return enabled == questions.enabled
                        && premoderation == questions.premoderation
                        && Objects.equals(title, questions.title);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title, enabled, premoderation);
            }
        }

        public final static class Surveys {
            private String title;

            public String getTitle() {
                return title;
            }

            @Override
            public boolean equals(Object o1) {
                if (this == o1) return true;
                if (o1 == null || getClass() != o1.getClass()) return false;
                Surveys surveys = (Surveys) o1;
                return Objects.equals(title, surveys.title);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title);
            }
        }
    }

    /**
     * Converts between the JSON array of components and the list of Component subclasses. Each
     * adapter builds its own map of the nine type names it knows. Names not in the map are skipped
     * on reading, and classes not in it are dropped on writing.
     */
    private final static class ComponentsAdapter implements JsonDeserializer<List<Component>>, JsonSerializer<List<Component>> {
        /**
         * Key in each component object that names its kind, matched case-sensitively against
         * componentsMap.
         */
        private static final String TYPE = "type";

        private final Map<String, Class<? extends Component>> componentsMap;

        /**
         * Each type name maps to one class and no class appears twice, so the lookup works in both
         * directions. The name "OldNetworking" maps to NetworkingComponent, so a plain
         * "Networking" entry is not recognised.
         */
        public ComponentsAdapter() {
            this.componentsMap = new HashMap<>();
            this.componentsMap.put("Schedule", ScheduleComponent.class);
            this.componentsMap.put("Speakers", SpeakersComponent.class);
            this.componentsMap.put("Attendees", AttendeesComponent.class);
            this.componentsMap.put("WebView", WebViewComponent.class);
            this.componentsMap.put("Profile", ProfileComponent.class);
            this.componentsMap.put("ReactNative", ReactNativeComponent.class);
            this.componentsMap.put("Chat", ChatComponent.class);
            this.componentsMap.put("OldNetworking", NetworkingComponent.class);
            this.componentsMap.put("Map", MapComponent.class);
        }

        @Override
        public List<Component> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // Anything other than an array yields null, which getComponents later turns into an
            // empty list.
            if (json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                List<Component> components = new ArrayList<>(array.size());
                for (JsonElement element : array) {
                    // Elements are dropped without a log when they are not objects, have no
                    // primitive "type", have an empty type name, or name a type outside the map.
                    // For example, [{"type":"Map"},{"type":"Unknown"},42] gives a list with one
                    // MapComponent.
                    if (element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        JsonElement typeElement = obj.get(TYPE);
                        if (typeElement != null && typeElement.isJsonPrimitive()) {
                            String componentType = typeElement.getAsJsonPrimitive().getAsString();
                            if (!TextUtils2.isEmpty(componentType)) {
                                Class<? extends Component> type1 = componentsMap.get(componentType);
                                if (type1 != null) {
                                    try {
                                        // The whole element, "type" key included, goes to Gson for
                                        // the chosen subclass.
                                        Component component = context.deserialize(element, type1);
                                        components.add(component);
                                    }
                                    catch (JsonParseException e) {
                                        Logger.error("EventSettings", "Unable to parse Event Component", e);
                                    }
                                }
                            }
                        }
                    }
                }
                return components;
            }
            else {
                return null;
            }
        }

        @Override
        public JsonElement serialize(List<Component> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray array = null;
            if (src != null) {
                array = new JsonArray();
                for (Component component : src) {
                    String componentType = null;
                    // Scans every entry and keeps the key whose class equals the runtime class
                    // exactly, so a subclass of a mapped class gets no match. Each class appears
                    // once, so at most one entry matches.
                    for (Map.Entry<String, Class<? extends Component>> entry : componentsMap.entrySet()) {
                        componentType = Objects.equals(entry.getValue(), component.getClass()) ? entry.getKey() : componentType;
                    }
                    if (componentType != null) {
                        JsonObject obj = context.serialize(component).getAsJsonObject();
                        // Added after Gson writes the component's own fields, so deserialize can
                        // find the type again on the next read.
                        obj.addProperty(TYPE, componentType);
                        array.add(obj);
                    }
                }
            }
            return array;
        }
    }
}
