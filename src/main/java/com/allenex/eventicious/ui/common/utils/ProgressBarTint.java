package com.allenex.eventicious.ui.common.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ProgressBar;

/**
 * Вспомогательные методы для покраски {@link ProgressBar} для всех версий Android
 */
public final class ProgressBarTint {

    /**
     * Устанавливает цвет {@link ProgressBar} для indeterminate состояния
     * @param view Вью
     * @param color Цвет
     */
    public static void setIndeterminateTint(ProgressBar view, int color) {
        setIndeterminateTint(view, ColorStateList.valueOf(color));
    }

    /**
     * Устанавливает цвет {@link ProgressBar} для indeterminate состояния
     * @param view Вью
     * @param tint Цвет
     */
    public static void setIndeterminateTint(ProgressBar view, ColorStateList tint) {
        setIndeterminateTint(view, tint, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Устанавливает цвет {@link ProgressBar} для indeterminate состояния
     * @param view Вью
     * @param tint Цвет
     */
    public static void setIndeterminateTint(ProgressBar view, ColorStateList tint, PorterDuff.Mode mode) {
        if (view != null) {
            // Native indeterminate tint is used from Lollipop on. Before that the drawable itself
            // is tinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setIndeterminateTintList(tint);
                view.setIndeterminateTintMode(mode);
            } else {
                Drawable drawable = view.getIndeterminateDrawable();
                if (drawable != null) {
                    // wrap makes tinting work on old platforms, and mutate keeps the tint off
                    // other views sharing the same drawable state. The wrapper has to be set back
                    // on the view.
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTintList(drawable, tint);
                    DrawableCompat.setTintMode(drawable, mode);
                    view.setIndeterminateDrawable(drawable);
                }
            }
        }
    }

    /**
     * Устанавливает цвет {@link ProgressBar}
     * @param view Вью
     * @param color Цвет
     */
    public static void setProgressTint(ProgressBar view, int color) {
        setProgressTint(view, ColorStateList.valueOf(color));
    }

    /**
     * Устанавливает цвет {@link ProgressBar}
     * @param view Вью
     * @param tint Цвет
     */
    public static void setProgressTint(ProgressBar view, ColorStateList tint) {
        setProgressTint(view, tint, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Устанавливает цвет {@link ProgressBar}
     * @param view Вью
     * @param tint Цвет
     */
    public static void setProgressTint(ProgressBar view, ColorStateList tint, PorterDuff.Mode mode) {
        if (view != null) {
            // The check is strictly greater than Lollipop, so API 21 takes the manual path below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                view.setProgressTintList(tint);
                view.setProgressTintMode(mode);
            } else {
                applyProgressTint(view, tint, mode, android.R.id.progress, true);
            }
        }
    }

    /**
     * Красит элементы progress bar с указнным id
     * @param view Вью
     * @param tint Краска
     * @param mode Режим соединения краски
     * @param drawableId Идентификатор элемента, который надо покрасить
     * @param useProgressDrawable {@code true}, если следует покрасить сам {@link Drawable},
     *                            когда он не является {@link LayerDrawable}
     */
    private static void applyProgressTint(ProgressBar view, ColorStateList tint, PorterDuff.Mode mode, int drawableId, boolean useProgressDrawable) {
        // Only the layer with drawableId is tinted. Other layers, such as the background, keep
        // their colors.
        Drawable progressDrawable = view.getProgressDrawable();

        if (progressDrawable != null) {
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                Drawable layer = layerDrawable.findDrawableByLayerId(drawableId);

                Drawable targetDrawable;

                // A ScaleDrawable layer gets a plain color filter on its inner drawable, using the
                // color for that drawable's state at call time. Later state changes do not pick
                // another color. A null tint or mode clears the filter.
                if (layer instanceof ScaleDrawable) {
                    targetDrawable = layer.mutate();

                    ScaleDrawable scaleDrawable = (ScaleDrawable) targetDrawable;
                    Drawable drawable = scaleDrawable.getDrawable();

                    if (drawable != null) {
                        if (tint != null && mode != null) {
                            drawable.setColorFilter(tint.getColorForState(drawable.getState(), tint.getDefaultColor()), mode);
                        } else {
                            drawable.clearColorFilter();
                        }
                    }
                } else {
                    targetDrawable = layer;

                    // Any other layer is wrapped for tinting and put back under the same id.
                    targetDrawable = DrawableCompat.wrap(targetDrawable).mutate();
                    DrawableCompat.setTintList(targetDrawable, tint);
                    DrawableCompat.setTintMode(targetDrawable, mode);
                }

                layerDrawable.setDrawableByLayerId(drawableId, targetDrawable);
            } else if (useProgressDrawable) {
                progressDrawable = DrawableCompat.wrap(progressDrawable).mutate();
                DrawableCompat.setTintList(progressDrawable, tint);
                DrawableCompat.setTintMode(progressDrawable, mode);
            }

            // Set again even if unchanged, so the view picks up a replaced layer or the wrapper.
            view.setProgressDrawable(progressDrawable);
        }
    }
}
