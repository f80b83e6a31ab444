/*
 * A FrameLayout that hosts a React Native root view plus error and progress views, driven by a
 * ReactContract presenter. Its first appearance attaches the presenter, which calls showReact.
 * showReact builds the React instance once with the app's packages, loads the bundle from a zip or
 * a link per the spec, and starts the module. Later lifecycle events, back presses and activity
 * results go to that instance while it exists, and otherwise to the presenter. onViewDestroyed
 * drops the instance, so the next appearance attaches the presenter again.
 */
package com.allenex.eventicious.ui.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.j;
import com.facebook.react.k;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.common.widget.compat.ToolbarIconTinter;
import com.allenex.powernestle.mercurydevelios.R;

final class ReactView
    extends FrameLayout
    implements com.facebook.react.modules.core.b,
    ScreenProvider,
    TransitionStep.ViewLifecycleListener,
    BackPressListener,
    ActivityHost.ActivityResultListener,
    ReactContract.ReactScreen {
  /**
   * Lets onActivityResult tell the overlay-permission settings result apart from others.
   */
  private static final int REQUEST_CODE_OVERLAY_PERMISSION = 1111;

  private final ReactRootView reactView;
  private final View errorView;
  private final Toolbar errorToolbar;
  private final ProgressBar progressView;

  /**
   * Must be set before the first appearance; the lifecycle and back-press methods call it without
   * a null check.
   */
  private ReactContract.Presenter presenter;

  private j react;
  /**
   * Created together with react in showReact and not cleared on destroy, so its callbacks fire
   * only while react is non-null.
   */
  private EventiciousReactPackage reactPackage;

  private String screenName;

  public ReactView(final Context context) {
    this(context, null);
  }

  public ReactView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ReactView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setFitsSystemWindows(true);

    inflate(getContext(), R.layout.v_react, this);

    reactView = findViewById(R.id.react_view);
    errorView = findViewById(R.id.react_error_view);
    errorToolbar = findViewById(R.id.react_error_toolbar);

    final int darkColor = ContextCompat.getColor(getContext(), R.color.dark);
    errorToolbar.setTitleTextColor(darkColor);
    ToolbarIconTinter.tintNavigationIcon(errorToolbar, darkColor);

    progressView = findViewById(R.id.react_progress);
    ProgressBarTint.setIndeterminateTint(progressView, ContextCompat.getColor(getContext(), R.color.lightish_blue));
  }

  void setPresenter(final ReactContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onViewAppeared() {
    if (react == null) {
      presenter.attach(this);
    } else {
      react.a(getActivity(), this);
      if (reactPackage != null) {
        reactPackage.onViewAppeared();
      }
    }
  }

  @Override
  public void onViewDisappeared() {
    // The presenter is detached on every disappearance, whether or not React is running.
    presenter.detach();

    if (react != null) {
      react.a(getActivity());
      if (reactPackage != null) {
        reactPackage.onViewDisappeared();
      }
    }
  }

  @Override
  public void onViewDestroyed() {
    if (react != null) {
      react.b(getActivity());
      react = null;

      if (reactPackage != null) {
        reactPackage.onViewDestroyed();
      }
    }
  }

  @Override
  public void setTitle(final String title) {
    errorToolbar.setTitle(title);
  }

  public void setScreenName(final String screenName) {
    this.screenName = screenName;
  }

  @Override
  public void showReact(final ReactContract.ReactModel.ReactLaunchSpec spec) {
    // Later calls are ignored while an instance exists, so the first spec wins.
    if (react == null) {
      final k builder = j.a()
          .a((Application) getContext().getApplicationContext())
          .a(LifecycleState.BEFORE_RESUME)
          .a(false)
          .a(new com.facebook.react.e.b())
          .a(reactPackage = new EventiciousReactPackage(getContext()))
          .a(new ImagePickerPackage())
          .a(new SvgPackage());

      // A type other than ZIP or LINK sets no bundle source on the builder.
      switch (spec.type) {
        case ZIP:
          builder.b(spec.url);
          break;

        case LINK:
          builder.c(spec.url);
          break;

      }

      react = builder.a();

      reactView.startReactApplication(react, spec.moduleName, spec.initialProps);

      if (react != null) {
        react.a(getActivity(), this);
      }
    }
  }

  @Override
  public void showError() {
    ViewAnimator2.fadeIn(errorView, ViewAnimator2.EMPTY_ACTION);
  }

  @Override
  public void showOverlayPermissionRequest() {
    // Opens the system screen that grants this package permission to draw over other apps; its
    // result comes back through onActivityResult.
    final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + getContext().getPackageName()));

    getActivity().startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
  }

  @Override
  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    progressView.setVisibility(View.GONE);
  }

  @Override
  public boolean onBackPressed() {
    // While React is running, the press is always reported as consumed and goes to react;
    // invokeDefaultOnBackPressed then passes it to the presenter.
    boolean consumed = true;

    if (react != null) {
      react.e();
    } else {
      consumed = presenter.onBackPressed();
    }

    return consumed;
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    presenter.onBackPressed();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // While React exists, every result goes to react, including the overlay one. Before that, any
    // result carrying the overlay code calls onOverlayGranted, whatever its resultCode.
    if (react != null) {
      react.a(getActivity(), requestCode, resultCode, data);
    } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
      presenter.onOverlayGranted();
    }
  }

  @Override
  public String getScreenName() {
    return screenName;
  }

  private Activity getActivity() {
    return UiServices.from(getContext()).getActivityService().getActivity();
  }
}
