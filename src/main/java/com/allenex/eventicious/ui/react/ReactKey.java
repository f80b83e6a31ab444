/*
 * A parcelable Flow key that names one React Native screen by title, component type, module,
 * component name and props, and builds that screen's view. createView wires a component source and
 * a back checker into a presenter and gives it to a new ReactView. The view is labelled for
 * analytics through a static map from component name to screen name. CREATOR must read fields in
 * the exact order writeToParcel writes them.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@UiMarker
public final class ReactKey implements Parcelable, ViewFactory {
  public static final Creator<ReactKey> CREATOR;
  /**
   * Only social_feed has a display name; any other component name gives the view a null screen
   * name.
   */
  private static Map<String, String> screenNames;

  static {
    screenNames = new HashMap<>();
    screenNames.put("social_feed", "Activity feed");

    CREATOR = new Creator() {
      public ReactKey createFromParcel(final Parcel in) {
        // The type is rebuilt from its ordinal, so reordering the enum constants changes what keys
        // that were already parcelled turn into.
        return new ReactKey(
            in.readString(),
            ReactNativeComponent.Type.values()[in.readInt()],
            in.readString(),
            in.readString(),
            in.readHashMap(getClass().getClassLoader())
        );
      }

      public ReactKey[] newArray(final int size) {
        return new ReactKey[size];
      }
    };
  }

  private final String title;
  private final ReactNativeComponent.Type type;
  private final String moduleName;
  private final String componentName;
  /**
   * Props count in equals but not in hashCode; the hash contract still holds because equal keys
   * always have equal hashes.
   */
  private final Map<String, Object> props;

  public ReactKey(
      final String title,
      final ReactNativeComponent.Type type,
      final String moduleName,
      final String componentName,
      final Map<String, Object> props) {
    this.title = title;
    this.type = type;
    this.moduleName = moduleName;
    this.componentName = componentName;
    this.props = props;
  }

  @Override
  public View createView(final Context context) {
    // Services are fetched from the application component reached through the context, so the key
    // itself carries only plain data.
    final App.AppComponent component = App.from(context).getComponent();
    final EventServiceApi.CurrentEventService currentEvent = component.getEventServices().getCurrentEventService();
    final ApiContract.EventService eventService = component.getApiClient().getEventService();

    final ReactComponentSource source = new ReactComponentSource(context, currentEvent,
        eventService, title, type, moduleName, componentName, props);

    final ReactBackChecker backChecker = new ReactBackChecker(context);
    final ReactPresenter presenter = new ReactPresenter(source, backChecker);

    final ReactView view = new ReactView(context);
    view.setPresenter(presenter);
    view.setScreenName(screenNames.get(componentName));

    return view;
  }

  @Override
  public boolean equals(final Object o) {
    boolean equal = true;

    if (this == o) {
      equal = true;
    } else if (o == null || getClass() != o.getClass()) {
      equal = false;
    } else {
      final ReactKey key = (ReactKey) o;
      equal = Objects.equals(title, key.title) &&
          Objects.equals(type, key.type) &&
          Objects.equals(moduleName, key.moduleName) &&
          Objects.equals(componentName, key.componentName) &&
          Objects.equals(props, key.props);
    }

    return equal;
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, type, moduleName, componentName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(title);
    // Only the ordinal is written; a null type throws NullPointerException here.
    dest.writeInt(type.ordinal());
    dest.writeString(moduleName);
    dest.writeString(componentName);
    dest.writeMap(props);
  }
}
