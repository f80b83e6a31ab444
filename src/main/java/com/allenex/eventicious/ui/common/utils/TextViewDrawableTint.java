package com.allenex.eventicious.ui.common.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.widget.TextView;

/**
 * Вспомогательные методы для покраски drawable во вью с текстом для всех версий Android
 */
public final class TextViewDrawableTint {

    /**
     * Устанавливает цвет для всех drawable в соответсвии с цветом из темы. Не работает если цвет
     * задан в ресурсах.
     * @param view Вью
     * @param attrId Идентификатор аттрибута в теме
     */
    public static void setDrawableTintFromAttr(TextView view, int attrId) {
        // The attribute must reference a color resource. A literal color value gives resource id
        // 0.
        setDrawableTint(view, AppCompatResources.getColorStateList(view.getContext(), ThemeAttributes.resolveAttributeResourceId(view.getContext(), attrId)));
    }

    /**
     * Устанавливает цвет для всех drawable
     * @param view Вью
     * @param tint Цвет
     */
    public static void setDrawableTint(TextView view, int tint) {
        setDrawableTint(view, ColorStateList.valueOf(tint), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Устанавливает цвет для всех drawable
     * @param view Вью
     * @param tint Цвет
     */
    public static void setDrawableTint(TextView view, ColorStateList tint) {
        setDrawableTint(view, tint, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Устанавливает цвет для всех drawable
     * @param view Вью
     * @param tint Цвет
     */
    public static void setDrawableTint(TextView view, ColorStateList tint, PorterDuff.Mode mode) {
        if (view != null) {
            // Native compound drawable tint is used only above M. API 23 and below tint each
            // drawable by hand.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                view.setCompoundDrawableTintList(tint);
                view.setCompoundDrawableTintMode(mode);
            } else {
                Drawable[] drawables = view.getCompoundDrawables();

                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if (drawable != null) {
                        // Wrapped and mutated so that shared drawable state is not tinted for
                        // other views.
                        drawable = DrawableCompat.wrap(drawable).mutate();
                        DrawableCompat.setTintList(drawable, tint);
                        DrawableCompat.setTintMode(drawable, mode);
                        drawables[i] = drawable;
                        // The wrapped drawable has to be set back for the tint to show.
                        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                    }
                }

                // Relative (start/end) drawables are read and tinted in a second pass, after the
                // absolute ones.
                drawables = view.getCompoundDrawablesRelative();

                if (drawables[0] != null || drawables[2] != null) {
                    for (int i = 0; i < drawables.length; i++) {
                        Drawable drawable = drawables[i];
                        if (drawable != null) {
                            drawable = DrawableCompat.wrap(drawable).mutate();
                            DrawableCompat.setTintList(drawable, tint);
                            DrawableCompat.setTintMode(drawable, mode);
                            drawables[i] = drawable;
                            view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
                        }
                    }
                }
            }
        }
    }
}
