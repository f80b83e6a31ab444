/*
 * Static helpers for views. Background tinting either goes through ViewCompat's tint list or
 * wraps, mutates and re-sets the background drawable. Visibility can be changed while the parent
 * blocks descendant focus. Several focus listeners are chained through a
 * CompositeFocusChangeListener. Keyboard-height consumers are subscribed for the window found via
 * UiServices.
 */
package com.allenex.eventicious.ui.common.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.TintableBackgroundView;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.utils.keyboard.KeyboardHeightObservable;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingConsumer;
import com.allenex.eventicious.utils.keyboard.KeyboardResizeConsumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ViewUtils {

    private static final String TAG = "ViewUtils";

    public static void setBackgroundTint(View view, @ColorInt int color) {
        // Wraps a single color in a ColorStateList, so every view state gets the same tint.
        setBackgroundTint(view, ColorStateList.valueOf(color));
    }

    public static void setBackgroundTint(View view, @NonNull ColorStateList color) {
        // SRC_IN only takes effect on the drawable-wrapping branch, because the ViewCompat branch
        // never receives the mode.
        applyBackgroundTint(view, color, PorterDuff.Mode.SRC_IN);
    }

    public static void applyBackgroundTint(View view, @NonNull ColorStateList color, @NonNull PorterDuff.Mode tintMode) {
        // A null view is a silent no-op.
        if (view == null) return;

        final boolean hasSupportBgTint = view instanceof TintableBackgroundView;
        // On Lollipop and later, or for views implementing TintableBackgroundView, ViewCompat
        // applies the tint list. Otherwise the background drawable is tinted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || hasSupportBgTint) {
            ViewCompat.setBackgroundTintList(view, color);
        } else {
            Drawable background = view.getBackground();
            // A view without a background is left untouched on the pre-Lollipop path.
            if (background != null) {
                // mutate() stops the tint from reaching other users of the same drawable state.
                // The wrapped drawable is set back so the view draws the tinted copy.
                background = DrawableCompat.wrap(background).mutate();
                DrawableCompat.setTintList(background, color);
                DrawableCompat.setTintMode(background, tintMode);
                view.setBackground(background);
            }
        }

    }

    public static void setVisibilityBlockingFocus(@NonNull View view, int visibility) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;

            // While visibility changes, the parent is barred from giving focus to its children;
            // its previous focusability is restored right after.
            int oldDescendantFocusability = parentGroup.getDescendantFocusability();
            parentGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            view.setVisibility(visibility);
            parentGroup.setDescendantFocusability(oldDescendantFocusability);
        } else {
            // A parent that is not a ViewGroup, including null for a detached view, gets a plain
            // visibility change.
            view.setVisibility(visibility);
        }
    }

    /**
     * If a composite is already installed, the new listener is appended. Otherwise a composite
     * replaces the current listener, and any previous listener is added to it ahead of the new
     * one.
     */
    public static void addOnFocusChangeListener(@NonNull View view, @NonNull View.OnFocusChangeListener listener) {
        View.OnFocusChangeListener oldListener = view.getOnFocusChangeListener();
        if (oldListener instanceof CompositeFocusChangeListener) {
            CompositeFocusChangeListener.class.cast(oldListener).addListener(listener);

        } else {
            CompositeFocusChangeListener onFocusChangeListener = new CompositeFocusChangeListener();
            view.setOnFocusChangeListener(onFocusChangeListener);
            if (oldListener != null) {
                onFocusChangeListener.addListener(oldListener);
            }
            onFocusChangeListener.addListener(listener);
        }
    }

    public static void removeOnFocusChangeListener(@NonNull View view, @Nullable View.OnFocusChangeListener listener) {
        View.OnFocusChangeListener oldListener = view.getOnFocusChangeListener();
        if (oldListener instanceof CompositeFocusChangeListener) {
            // Removal works only through a composite. A listener set directly with
            // setOnFocusChangeListener is not removed; only a debug log is written.
            CompositeFocusChangeListener.class.cast(oldListener).removeListener(listener);
        } else {
            Logger.d(TAG, "#removeOnFocusChangeListener(): can't remove listener from non-composite listener");
        }
    }

    @NonNull
    public static Disposable observeKeyboardShown(@NonNull View parent) {
        // Height values go to a KeyboardResizeConsumer built on the same view.
        return observeKeyboardHeight(parent, new KeyboardResizeConsumer(parent));
    }

    @NonNull
    public static Disposable observeKeyboardHidden(@NonNull View parent) {
        // Height values go to a KeyboardPaddingConsumer built on the same view.
        return observeKeyboardHeight(parent, new KeyboardPaddingConsumer(parent));
    }

    @NonNull
    public static Disposable observeKeyboardHeight(@NonNull View view, @NonNull Consumer<Integer> keyboardHeightConsumer) {
        // The window comes from UiServices for the view's context, not from the view itself.
        Window window = UiServices.from(view.getContext()).getWindowService().getWindow();
        // Errors are only printed as stack traces. The caller must dispose the returned Disposable
        // to end the subscription.
        return KeyboardHeightObservable
                .create(view, window)
                .subscribe(keyboardHeightConsumer, Throwable::printStackTrace);
    }
}
