package com.allenex.eventicious.ui.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.facebook.stetho.R;

/**
 * Добавляет методы для получения идентификаторов аттрибутов темы.
 */
public final class ThemeAttributes {

    /**
     * Возвращает идентификатор ресурса, соответствующий аттрибуту темы.
     * @param context Контекст, для которого следует вернуть идентификатор
     * @param attrId Идентификатор аттрибута
     * @return Идентификатор ресурса, заданный для аттрибута
     */
    public static int resolveAttributeResourceId(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references down to the final value.
        context.getTheme().resolveAttribute(attrId, typedValue, true);

        // 0 when the attribute is missing from the theme or holds a literal value instead of a
        // resource reference.
        return typedValue.resourceId;
    }

    /**
     * Возвращает цвет, заданный для аттрибута темы.
     * @param context Контекст, для которого следует вернуть цвет
     * @param attrId Идентификатор аттрибута, для которого следует вернуть цвет
     * @return Цвет, заданный для аттрибута
     */
    public static int resolveAttributeColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);

        // The attribute must point to a color resource. A literal color leaves resourceId at 0.
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    /**
     * Возвращает размер actionbar для текущей системы в пикселях.
     * @param context Контекст, для которого следует получить размер actionbar
     * @return Размер actionbar
     */
    public static int resolveActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            // Converts the dimension to pixels. For example, 56dp at density 2.0 gives 112 px.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        // 0 when the theme defines no action bar size.
        return 0;
    }
}
