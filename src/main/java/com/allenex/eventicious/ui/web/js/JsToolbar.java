/*
 * Exposes a toolbar to page JavaScript: the page sets the title and configures a start and an end
 * button, and clicks on those buttons call fixed functions back in the page. Every setter goes
 * through ToolbarHolder, which holds the toolbar weakly and posts the change to the looper of the
 * thread that built this object. Setting a button's image or text also attaches that button's
 * click listener, whose ButtonClickListener evaluates the matching EventiciousCallbacks function
 * in the WebView.
 */
package com.allenex.eventicious.ui.web.js;

import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.allenex.eventicious.ui.web.views.Toolbar;
import com.allenex.powernestle.mercurydevelios.R;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public final class JsToolbar implements BridgeModule {
    private final ToolbarHolder holder;
    /**
     * Created once and reused, so repeated image or text calls attach the same listener rather
     * than new ones.
     */
    private final View.OnClickListener startClickListener;
    private final View.OnClickListener endClickListener;

    public JsToolbar(WebView webView, Toolbar toolbar) {
        this.holder = new ToolbarHolder(toolbar);
        this.startClickListener = new ButtonClickListener(webView, ButtonClickListener.JS_ACTION_START_BUTTON_CLICKED);
        this.endClickListener = new ButtonClickListener(webView, ButtonClickListener.JS_ACTION_END_BUTTON_CLICKED);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        holder.runOnToolbar(t -> t.setTitle(title));
    }

    @JavascriptInterface
    public void setStartButtonEnabled(boolean enabled) {
        holder.runOnToolbar(t -> t.setStartButtonEnabled(enabled));
    }

    @JavascriptInterface
    public void setStartButtonVisible(boolean visible) {
        holder.runOnToolbar(t -> t.setStartButtonVisible(visible));
    }

    @JavascriptInterface
    public void setStartButtonImage(int imageTypeId) {
        // The image id is resolved inside the posted action; an unknown id leaves the button
        // unchanged and attaches no listener.
        holder.runOnToolbar(t -> {
            final int image = ImageType.fromOrdinal(imageTypeId);
            if (image != -1) {
                t.setStartButtonImage(image);
                t.setStartButtonClickListener(startClickListener);
            }
        });
    }

    @JavascriptInterface
    public void setStartButtonText(String text) {
        // Text buttons get the same listener as image buttons, so a text-only start button still
        // reports clicks.
        holder.runOnToolbar(t -> {
            t.setStartButtonText(text);
            t.setStartButtonClickListener(startClickListener);
        });
    }

    @JavascriptInterface
    public void setEndButtonEnabled(boolean enabled) {
        // The enabled and visible setters do not attach the click listener; only the image and
        // text setters do.
        holder.runOnToolbar(t -> t.setEndButtonEnabled(enabled));
    }

    @JavascriptInterface
    public void setEndButtonVisible(boolean visible) {
        holder.runOnToolbar(t -> t.setEndButtonVisible(visible));
    }

    @JavascriptInterface
    public void setEndButtonImage(int imageTypeId) {
        holder.runOnToolbar(t -> {
            final int image = ImageType.fromOrdinal(imageTypeId);
            if (image != -1) {
                t.setEndButtonImage(image);
                t.setEndButtonClickListener(endClickListener);
            }
        });
    }

    @JavascriptInterface
    public void setEndButtonText(String text) {
        holder.runOnToolbar(t -> {
            t.setEndButtonText(text);
            t.setEndButtonClickListener(endClickListener);
        });
    }

    @Override
    public void release() {
        holder.release();
    }

    @Override
    public String getName() {
        return "JsToolbar";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BridgeLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onViewAppeared() {
        BridgeLifecycle.onViewAppeared(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    private enum ImageType {
        BACK(R.drawable.back), CLOSE(R.drawable.close), MENU(R.drawable.toolbar_menu_icon);

        private final int image;

        ImageType(int image) {
            this.image = image;
        }

        /**
         * The page passes the enum position: 0 is BACK, 1 CLOSE, 2 MENU. Any other value, negative
         * ones included, returns -1, which the setters treat as no image.
         */
        @DrawableRes
        static int fromOrdinal(int ordinal) {
            for (final ImageType item : values())
                if (item.ordinal() == ordinal)
                    return item.image;

            return -1;
        }
    }

    private static final class ToolbarHolder {
        private final WeakReference<Toolbar> toolbarRef;
        /**
         * Looper.myLooper() ties posts to the thread that constructs JsToolbar, not to the thread
         * that calls the JavaScript methods.
         */
        private final Handler handler = new Handler(Looper.myLooper());

        private ToolbarHolder(Toolbar toolbar) {
            this.toolbarRef = new WeakReference<>(toolbar);
        }

        void runOnToolbar(ToolbarAction action) {
            // The weak reference is resolved at call time; if the toolbar is already gone the call
            // is dropped, otherwise the posted action holds it until it runs.
            final Toolbar toolbar = toolbarRef.get();
            if (toolbar != null)
                handler.post(() -> action.apply(toolbar));
        }

        void release() {
            // Removes queued toolbar updates that have not run yet.
            handler.removeCallbacksAndMessages(null);
        }

        interface ToolbarAction {
            void apply(Toolbar toolbar);
        }
    }

    private static class ButtonClickListener implements View.OnClickListener {
        private static final String
                JS_ACTION_START_BUTTON_CLICKED = "EventiciousCallbacks.OnLeftButtonClicked()",
                JS_ACTION_END_BUTTON_CLICKED = "EventiciousCallbacks.OnRightButtonClicked()";

        /**
         * Held weakly so the toolbar's listener does not keep the WebView alive; clicks after it
         * is collected do nothing.
         */
        private final WeakReference<WebView> webView;
        private final String action;

        ButtonClickListener(WebView webView, String action) {
            this.webView = new WeakReference<>(webView);
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            final WebView view = this.webView.get();
            if (view != null)
                view.evaluateJavascript(action, null);
        }
    }
}
