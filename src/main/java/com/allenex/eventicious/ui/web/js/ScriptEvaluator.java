/*
 * Turns a JS callback name and its arguments into a call to window._ev_internal.evaluateCallback
 * and runs it in the WebView. Each value is converted to a JS literal by its type, and image
 * picker results are forwarded the same way.
 */
package com.allenex.eventicious.ui.web.js;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ScriptEvaluator implements ImagePickerCallback {

    private final WebView webView;

    public ScriptEvaluator(final WebView webView) {
        this.webView = webView;
    }

    /**
     * The callback name goes first, then each argument: evaluate("cb", true, 5) runs
     * window._ev_internal.evaluateCallback("cb", true, 5).
     */
    void evaluate(final String name, final Object... args) {
        final List<String> argsList = new ArrayList<>(args.length + 1);
        argsList.add(toJsLiteral(name));
        for (final Object arg : args) {
            argsList.add(toJsLiteral(arg));
        }

        final String argsString = TextUtils.join(", ", argsList);
        final String code = "window._ev_internal.evaluateCallback(" + argsString + ")";

        // Passing null discards the script's result.
        webView.evaluateJavascript(code, null);
    }

    @Override
    public void onSuccess(final String callback, final ImagePickerResult result) {
        // Wrapped in RawJson so the body is sent as a [json]-prefixed string rather than an
        // ordinary quoted string.
        evaluate(callback, new RawJson(result.body));
    }

    @Override
    public void onCancel(final String callback) {
        evaluate(callback);
    }

    @Override
    public void onError(final String callback, final String code) {
        evaluate(callback, code);
    }

    private static String toJsLiteral(final Object arg) {
        final String value;

        if (arg == null) {
            value = "null";
        } else if (arg instanceof Number) {
            value = arg.toString();
        } else if (arg instanceof String) {
            value = String.format("\"%s\"", escape(arg.toString(), '"'));
        } else if (arg instanceof Boolean) {
            // Gives true or false, the JS boolean literals.
            value = arg.toString().toLowerCase();
        } else if (arg instanceof JsonObject || arg instanceof RawJson) {
            // JSON is sent inside single quotes with a [json] prefix, so {"a":1} becomes
            // '[json]{"a":1}' and its double quotes stay unescaped.
            value = String.format("'[json]%s'", escape(arg.toString(), '\''));
        } else {
            // Any other type, such as a Character or a List, fails the whole call before anything
            // is run.
            throw new IllegalArgumentException("unsupported argument type: " + arg.getClass().getName());
        }

        return value;
    }

    /**
     * Экранирует строку для вставки в JS-литерал с заданными кавычками.
     */
    private static String escape(final String text, final char quote) {
        final StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            // Backslash and the chosen quote get a leading backslash, while the other quote passes
            // through, so a"b inside double quotes becomes a\"b; newlines and carriage returns
            // become \n and \r so the literal stays on one line.
            if (ch == '\\' || ch == quote) {
                builder.append('\\').append(ch);
            } else if (ch == '\n') {
                builder.append("\\n");
            } else if (ch == '\r') {
                builder.append("\\r");
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    static final class RawJson {

        final String json;

        RawJson(final String json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }
}
