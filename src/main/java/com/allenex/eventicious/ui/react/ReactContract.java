/*
 * Declares how the React screen's parts talk to each other. The model loads a launch spec. The
 * presenter attaches to a ReactScreen and drives its title, progress, error and overlay-permission
 * states. Back presses go through the presenter or a separate handler.
 */
package com.allenex.eventicious.ui.react;

import android.os.Bundle;

import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import io.reactivex.Single;

interface ReactContract {
  interface ReactModel {
    Single<ReactLaunchSpec> load();

    String getUrl();

    boolean isZipped();

    /**
     * Immutable inputs for starting a React app; type decides whether url is read as a zip or as a
     * link.
     */
    class ReactLaunchSpec {
      final ReactNativeComponent.Type type;
      final String url;
      final String moduleName;
      final Bundle initialProps;

      ReactLaunchSpec(
          final ReactNativeComponent.Type type,
          final String url,
          final String moduleName,
          final Bundle initialProps) {
        this.type = type;
        this.url = url;
        this.moduleName = moduleName;
        this.initialProps = initialProps;
      }
    }
  }

  interface Presenter {
    void attach(final ReactScreen screen);

    void detach();

    boolean onBackPressed();

    void onOverlayGranted();
  }

  interface ReactScreen {
    void setTitle(final String title);

    void showReact(final ReactModel.ReactLaunchSpec spec);

    void showError();

    void showOverlayPermissionRequest();

    void showProgress();

    void hideProgress();
  }

  interface BackPressHandler {
    boolean handleBackPress();
  }
}
