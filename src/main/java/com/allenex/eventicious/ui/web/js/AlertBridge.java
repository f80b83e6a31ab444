/*
 * Exposes a showAlert call to page JavaScript that shows a native alert dialog and reports the
 * outcome back through ScriptEvaluator. The JS call is posted to the Looper of the thread that
 * built the bridge. There AlertDialogHost builds and shows the dialog and keeps it in a set until
 * DismissRemover removes it on dismiss. release dismisses every tracked dialog and drops posts not
 * yet run, so dialogs do not outlive the page.
 */
package com.allenex.eventicious.ui.web.js;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;

import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.powernestle.mercurydevelios.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Окошки для сообщений.
 */
public final class AlertBridge implements BridgeModule {

    private final AlertDialogHost dialogHost;
    private final ScriptEvaluator evaluator;

    public AlertBridge(final Context context, final ScriptEvaluator evaluator) {
        this.dialogHost = new AlertDialogHost(context);
        this.evaluator = evaluator;
    }

    /**
     * Показать сообщение.
     *
     * @param title    заголовок окошка
     * @param message  сообщение
     * @param callback имя JS-callback'а, который нужно вызвать после нажатия кнопки
     */
    @JavascriptInterface
    public void showAlert(final String title, final String message, final String callback) {
        // Maps the button code to a boolean: OK (1) calls the JS callback with true and cancel (3)
        // with false, so a callback named cb gets evaluateCallback("cb", true) after OK.
        dialogHost.show(title,
                message,
                button -> evaluator.evaluate(callback, button == 1));
    }

    @Override
    public void release() {
        dialogHost.dismissAll();
    }

    @Override
    public String getName() {
        // Name under which page JS reaches this module.
        return "JsAlerts";
    }

    @Override
    public void onActivityResult(final int request, final int result, final Intent data) {
        BridgeLifecycle.onActivityResult(this, request, result, data);
    }

    @Override
    public void onViewAppeared() {
        BridgeLifecycle.onViewAppeared(this);
    }

    @Override
    public void onViewDestroyed() {
        // Removes this module from view lifecycle callbacks once its view is destroyed.
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }

    /**
     * Хранитель и хелпер по окошкам.
     */
    private static final class AlertDialogHost {

        /**
         * Bound to the Looper of the constructing thread, which must have one. show posts here
         * because JavascriptInterface calls arrive on a WebView thread rather than this one.
         */
        private final Handler handler;
        private final Set<Dialog> dialogs;
        /**
         * Weak so that holding the host does not keep the context alive; once the context is
         * collected, show does nothing.
         */
        private final WeakReference<Context> context;

        private AlertDialogHost(final Context context) {
            this.handler = new Handler(Looper.myLooper());
            this.dialogs = new HashSet<>();
            this.context = new WeakReference<>(context);
        }

        void show(final String title,
                  final String message,
                  final ButtonCallback callback) {
            // If the context is gone the alert is skipped and the JS callback never fires.
            final Context context = this.context.get();
            if (context != null) {
                handler.post(() -> {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(title);
                    builder.setMessage(message);

                    builder.setPositiveButton(R.string.common_ok,
                            (d, w) -> callback.onClick(1));
                    // Back press or touching outside cancels the dialog and reports code 3; a
                    // dialog closed only by dismissAll reports nothing to JS.
                    builder.setOnCancelListener(d -> callback.onClick(3));
                    builder.setOnDismissListener(DismissRemover.create(dialogs));

                    final Dialog dialog = builder.create();
                    // Tracked before show so dismissAll can reach it; DismissRemover takes it out
                    // again when it closes.
                    dialogs.add(dialog);
                    dialog.show();
                });
            }
        }

        void dismissAll() {
            // Drops posted alerts that are not yet built, so their JS callbacks never fire.
            handler.removeCallbacksAndMessages(null);
            for (final Dialog dialog : dialogs) {
                dialog.dismiss();
            }
            dialogs.clear();
        }
    }

    /**
     * Обработчик нажатия кнопки внутри окошка.
     * Код кнопки: 1 — OK, 3 — окошко отменено.
     */
    private interface ButtonCallback {

        void onClick(final int button);
    }
}
