package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.minyushov.inflater.a;

import java.util.Objects;

/**
 * A view factory that creates {@link ImageView} for "ImageView" tags.
 */
public final class ImageViewInflater implements a.b {

    /**
     * Returns an ImageView only for the exact name "ImageView". Any other name, or null, gives
     * null.
     */
    @Override
    public View a(Context context, View parent, String name, AttributeSet attrs) {
        return Objects.equals(name, "ImageView") ? new ImageView(context, attrs) : null;
    }

}
