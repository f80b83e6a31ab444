/*
 * The web screen's view: a themed ConstraintLayout holding a platform WebView, a toolbar, a
 * progress bar and an error placeholder that is inflated lazily. It implements WebScreen so the
 * presenter can drive it. Attaching to the window registers the JavaScript bridge modules and
 * attaches the presenter, and detaching releases both, so the bridges exist only while attached.
 * Appear and disappear callbacks resume and pause the WebView and notify the bridges, and activity
 * results are passed on to every bridge. Loading callbacks from WebClient drive the progress and
 * error UI, while bridge callbacks (profile, registration) are routed to the presenter.
 */
package com.allenex.eventicious.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.web.js.AlertBridge;
import com.allenex.eventicious.ui.web.js.AuthenticatorBridge;
import com.allenex.eventicious.ui.web.js.BridgeModule;
import com.allenex.eventicious.ui.web.js.ContentManagerBridge;
import com.allenex.eventicious.ui.web.js.DataProviderBridge;
import com.allenex.eventicious.ui.web.js.JsImagePicker;
import com.allenex.eventicious.ui.web.js.JsToolbar;
import com.allenex.eventicious.ui.web.js.ProfileBridge;
import com.allenex.eventicious.ui.web.js.ScriptEvaluator;
import com.allenex.eventicious.ui.web.views.Toolbar;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

final class WebView extends ConstraintLayout implements ViewLifecycle.ViewLifecycleListener, BackPressListener, ActivityHost.ActivityResultListener, WebContract.WebScreen, ProfileBridge.Listener, AuthenticatorBridge.RegistrationListener, WebClient.LoadingListener {

    /**
     * Fully qualified because this class is itself named WebView.
     */
    private final android.webkit.WebView webView;
    private final Toolbar toolbar;
    private final ProgressBar progressBar;
    private final ViewStub placeholderStub;
    private final WebClient webViewClient;
    /**
     * Filled in attachJsInterfaces and emptied on detach. Each module is exposed to page scripts
     * under its getName().
     */
    private final List<BridgeModule> interfaces = new ArrayList<>();
    /**
     * Holds the keyboard-observation subscription for one attachment. It is cleared rather than
     * disposed, so it can be reused on the next attach.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Stays null until the first error, then holds the inflated placeholder for reuse.
     */
    private View placeholderView;
    /**
     * Must be set through setPresenter before the view is attached, because onAttachedToWindow and
     * every click handler call it.
     */
    private WebContract.Presenter presenter;

    static {
        // Runs once per process when the class loads. It turns off remote debugging of web
        // contents for every platform WebView in the process, not just this one.
        android.webkit.WebView.setWebContentsDebuggingEnabled(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        // Wraps the context in the theme resolved from the webTheme attribute, so the layout
        // inflated below picks up web-specific styling.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.webTheme)), attrs, defStyleAttr);
        setFitsSystemWindows(true);
        // Resolved against the themed context from the super call, so it is the web theme's window
        // background.
        setBackgroundResource(ThemeAttributes.resolveAttributeResourceId(getContext(), android.R.attr.windowBackground));
        inflate(getContext(), R.layout.v_web, this);

        progressBar = findViewById(R.id.web_progress);
        placeholderStub = findViewById(R.id.web_placeholder_stub);
        // The placeholder inflates with its own theme, separate from the rest of the screen.
        placeholderStub.setLayoutInflater(LayoutInflater.from(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Web_Placeholder)));

        webViewClient = new WebClient(getContext());
        webViewClient.setListener(this);
        webView = new android.webkit.WebView(context);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends " webview" to the platform's default user agent, so pages can tell they run
        // inside the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " webview");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The chrome client reports progress in the range 0 to 100. showProgress scales
                // its fraction to the same range, so both feed one bar.
                progressBar.setProgress(newProgress);
            }
        });
        // Downloads are not handled in the web view; the URL is passed to IntentLauncher.openLink
        // instead.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> IntentLauncher.openLink(context, url));
        ((ViewGroup) findViewById(R.id.web_view_container)).addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = findViewById(R.id.web_toolbar);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
    }

    public WebView(final Context context) {
        this(context, null);
    }

    public WebView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void setPresenter(final WebContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Interfaces are registered before presenter.attachView so they are in place before the
        // presenter can request a page. Objects added with addJavascriptInterface only become
        // visible to pages loaded afterwards.
        attachJsInterfaces();

        presenter.attachView(this);
        disposable.add(ViewUtils.observeKeyboardShown(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Each module is released and the list emptied, so a later re-attach builds fresh modules
        // instead of registering duplicates.
        for (final BridgeModule module : interfaces) {
            module.release();
        }
        interfaces.clear();
        disposable.clear();
        presenter.detachView();
    }

    @Override
    public void onViewAppeared() {
        presenter.onViewShown();
        // Resuming the platform WebView restarts its timers and scripts, which onPause stopped
        // when the view disappeared.
        webView.onResume();

        for (final BridgeModule module : interfaces) {
            module.onViewAppeared();
        }
    }

    @Override
    public void onViewDisappeared() {
        webView.onPause();
        for (final BridgeModule module : interfaces) {
            module.onViewDisappeared();
        }
    }

    @Override
    public void showTitle(final String title) {
        toolbar.setTitle(title);
        // Also records an analytics screen view named after the title, so a title of "Agenda" is
        // tracked as "Web-view Agenda".
        App.from(getContext()).getComponent().getMedia().trackScreen(String.format("Web-view %s", title));
    }

    @Override
    public void showUri(final Uri uri) {
        webView.loadUrl(uri.toString());
    }

    @Override
    public void showProgress(final float progress) {
        webView.setVisibility(VISIBLE);
        // Converts the fraction to the bar's 0 to 100 range: 0.5 becomes 50.
        progressBar.setProgress((int) (progress * 100));

        progressBar.setVisibility(VISIBLE);
        // A placeholder exists only if an error was shown before. Any running animation is
        // cancelled so the fade-out isn't fighting a fade-in.
        if (placeholderView != null) {
            placeholderView.animate().cancel();
            ViewAnimator2.fadeOut(placeholderView, ViewAnimator2.EMPTY_ACTION);
        }
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void showError() {
        // Blanks the page so stale or partial content does not show behind the placeholder.
        webView.loadUrl("about:blank");
        webView.setVisibility(INVISIBLE);

        if (placeholderView == null) {
            // A ViewStub can only inflate once, so later errors reuse this view through the
            // fade-in branch below.
            placeholderView = placeholderStub.inflate();
            placeholderView.findViewById(R.id.web_placeholder_retry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry hides the placeholder at once, then leaves reloading to the presenter.
                    placeholderView.setVisibility(View.INVISIBLE);
                    presenter.onRetry();
                }
            });
            placeholderStub.startAnimation(new AlphaAnimation(0f, 1f));
        } else {
            // Cancelling a running fade-out keeps it from hiding the placeholder again after this
            // fade-in.
            placeholderView.animate().cancel();
            ViewAnimator2.fadeIn(placeholderView, ViewAnimator2.EMPTY_ACTION);
        }
    }

    @Override
    public void showMenuButton() {
        toolbar.setStartButtonVisible(true);
        toolbar.setStartButtonEnabled(true);
        // The menu and back buttons share one toolbar start button. Whichever method runs last
        // sets the icon and the click target.
        toolbar.setStartButtonImage(R.drawable.toolbar_menu_icon);
        toolbar.setStartButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMenu();
            }
        });
    }

    @Override
    public void showBackButton() {
        toolbar.setStartButtonVisible(true);
        toolbar.setStartButtonEnabled(true);
        toolbar.setStartButtonImage(R.drawable.back);
        toolbar.setStartButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBack();
            }
        });
    }

    public void setLinksHandlingPolicy(WebLinksHandlingPolicy policy) {
        webViewClient.setLinksHandlingPolicy(policy);
    }

    @Override
    public void onLoadingFinished(final android.webkit.WebView webView, final String url) {
        // Finishing a load only hides the progress bar. A placeholder left from an earlier error
        // is hidden by showProgress, not here.
        hideProgress();
    }

    @Override
    public void onLoadingFailed(final android.webkit.WebView webView, final int errorCode, final String description, final String failingUrl) {
        hideProgress();
        showError();
    }

    @Override
    public void openAttendeeDetails(final Attendee attendee) {
        // These bridge listener callbacks only forward to the presenter. openMenu maps to onMenu,
        // close to onBack and openRegistration to onRegister.
        presenter.openAttendeeDetails(attendee);
    }

    @Override
    public void openBrowser(final String url) {
        presenter.openBrowser(url);
    }

    @Override
    public void openWebView(final String url) {
        presenter.openWebView(url);
    }

    @Override
    public void openMenu() {
        presenter.onMenu();
    }

    @Override
    public void close() {
        presenter.onBack();
    }

    @Override
    public void openRegistration() {
        presenter.onRegister();
    }

    @Override
    public void closeKeyboard() {
        // Hides the keyboard through the currently focused child of this layout.
        KeyboardUtils.hideKeyboard(getFocusedChild());
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back press behaves exactly like tapping the toolbar start button, whether it currently
        // shows the menu or the back icon. Returning true always consumes the press.
        toolbar.clickStartButton();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every bridge receives every result, so each module must filter by its own request code.
        for (BridgeModule bridgeModule : interfaces) {
            bridgeModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void attachJsInterfaces() {
        // The bridges that call back into page scripts each get their own ScriptEvaluator, all
        // wrapping the same web view.
        interfaces.add(new AlertBridge(getContext(), new ScriptEvaluator(webView)));

        interfaces.add(new AuthenticatorBridge(getContext(), this, new ScriptEvaluator(webView)));
        interfaces.add(new ContentManagerBridge(getContext()));
        interfaces.add(new DataProviderBridge(getContext()));
        interfaces.add(new ProfileBridge(getContext(), this));
        interfaces.add(new JsToolbar(webView, toolbar));
        interfaces.add(new JsImagePicker(getContext(), new ScriptEvaluator(webView)));

        for (BridgeModule bridgeModule : interfaces) {
            webView.addJavascriptInterface(bridgeModule, bridgeModule.getName());
        }
    }

}
