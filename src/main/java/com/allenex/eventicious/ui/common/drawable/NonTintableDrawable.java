/*
 * Wraps another drawable and swallows tint and color-filter calls, so the wrapped image keeps its
 * own colors even when a host view tints its drawables.
 */
package com.allenex.eventicious.ui.common.drawable;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.graphics.drawable.DrawableWrapper;

public class NonTintableDrawable extends DrawableWrapper {

    public NonTintableDrawable(Drawable wrapped) {
        super(wrapped);
    }

    /**
     * Empty bodies with no super call stop the request from reaching the wrapped drawable, and the
     * other overrides below follow the same pattern.
     */
    @Override
    public void setTintList(ColorStateList tint) {
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
    }

    @Override
    public void setColorFilter(@ColorInt int color, PorterDuff.Mode mode) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
