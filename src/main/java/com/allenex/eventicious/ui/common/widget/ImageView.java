/*
 * Image view that can round its corners using a radius taken from its style. Any bitmap drawable
 * set on it is wrapped in a rounded drawable, and createDrawable gives the same treatment to raw
 * bitmaps. It also acts as an image-loading transformation that leaves bitmaps unchanged, so the
 * rounding happens when the result is set on the view.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.allenex.eventicious.AppStyleables;
import com.squareup.picasso.Transformation;

public class ImageView extends AppCompatImageView implements Transformation {

    /**
     * Radius in pixels; 0 or less turns rounding off.
     */
    private int cornerRadius;

    public ImageView(Context context) {
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray style = context.obtainStyledAttributes(attrs,
                AppStyleables.InputViewStyleable.ImageView, defStyleAttr, 0);

        // The first styleable attribute gives the corner radius, rounded to a whole pixel offset,
        // with 0 as the default.
        cornerRadius = style.getDimensionPixelOffset(0, 0);
        style.recycle();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every drawable passes through the private createDrawable, so the rounding also covers
        // images set through the superclass's other setters if they route here.
        super.setImageDrawable(createDrawable(drawable));
    }

    /**
     * Builds a drawable for a bitmap: a rounded drawable when a radius is set, otherwise a plain
     * bitmap drawable using this view's resources.
     */
    public Drawable createDrawable(Bitmap bitmap) {
        Drawable res;
        if (cornerRadius > 0) {
            final RoundedDrawable drawable = RoundedDrawable.fromBitmap(bitmap);
            res = drawable;
            drawable.setCornerRadius(cornerRadius);
        } else {
            res = new BitmapDrawable(getResources(), bitmap);
        }

        return res;
    }

    /**
     * Picasso hands the loaded bitmap on unchanged: the rounding is applied when the drawable is
     * set on this view (setImageDrawable), so the key only tells radii apart.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }

    @Override
    public String key() {
        // The key includes only the radius, so two views with the same radius share cached
        // results.
        return "cornerRadius=" + cornerRadius;
    }

    private Drawable createDrawable(Drawable original) {
        Drawable res = original;
        // Only bitmap drawables are rounded; vector, colour and other drawables, and null, are
        // passed through unchanged.
        if (cornerRadius > 0 && original instanceof BitmapDrawable) {
            final RoundedDrawable drawable = (RoundedDrawable)RoundedDrawable.fromDrawable(original);
            res = drawable;
            drawable.setCornerRadius(cornerRadius);
        }

        return res;
    }
}
