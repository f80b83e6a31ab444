package com.allenex.eventicious.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Constraint layout showing an optional icon, title and description inflated from
 * R.layout.v_placeholder. Resource ids come from styled attributes at construction, and the int
 * setters replace them and record them in fields. A zero title hides the title view. The nested
 * Builder only stores the three ids behind chainable setters.
 */
public final class PlaceholderView extends ConstraintLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;

    @StringRes
    private int title;
    @StringRes
    private int description;
    @DrawableRes
    private int icon;

    public PlaceholderView(@NonNull final Context context) {
        this(context, null);
    }

    public PlaceholderView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        // Passes 0 as the default style attribute, so no style attribute is consulted for
        // defaults.
        this(context, attrs, 0);
    }

    public PlaceholderView(@NonNull final Context context, @Nullable final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.v_placeholder, this);

        // Indices 2, 0 and 1 hold the title, description and icon ids. A value of 0 means the
        // attribute was not set.
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.PlaceholderView, defStyle, 0);
        title = styledAttrs.getResourceId(2, 0);
        description = styledAttrs.getResourceId(0, 0);
        icon = styledAttrs.getResourceId(1, 0);
        styledAttrs.recycle();

        iconView = findViewById(R.id.placeholder_icon);
        titleView = findViewById(R.id.placeholder_title);
        descriptionView = findViewById(R.id.placeholder_description);

        // A missing title hides its view. A missing description or icon leaves the layout's own
        // content in place.
        if (title != 0) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (description != 0) {
            descriptionView.setText(description);
        }

        if (icon != 0) {
            iconView.setImageResource(icon);
        }
    }

    /**
     * Unlike the constructor, this setter also makes the title visible again, so setTitle(0)
     * followed by setTitle(id) restores it.
     */
    public void setTitle(@StringRes final int title) {
        this.title = title;
        if (title != 0) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Text set this way is not stored in the title field and does not change visibility, so a
     * title hidden by a zero id stays hidden.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The id goes straight to setText with no zero check and no visibility change, unlike
     * setTitle.
     */
    public void setDescription(@StringRes final int description) {
        this.description = description;
        descriptionView.setText(description);
    }

    public void setDescription(String description) {
        this.descriptionView.setText(description);
    }

    /**
     * Stores the id and sets the image; the icon view's visibility is never changed.
     */
    public void setIcon(@DrawableRes final int icon) {
        this.icon = icon;
        iconView.setImageResource(icon);
    }

    public void setIcon(String icon) {
    }

    /**
     * Holds three resource ids with chainable setters; any id never set stays 0. No code in this
     * class applies the ids to a PlaceholderView.
     */
    public static final class Builder {

        @StringRes
        private int title;
        @StringRes
        private int description;
        @DrawableRes
        private int icon;

        @StringRes
        public int getTitle() {
            return title;
        }

        public Builder setTitle2(@StringRes final int title) {
            this.title = title;
            return this;
        }

        @StringRes
        public int getDescription() {
            return description;
        }

        public Builder setDescription2(@StringRes final int description) {
            this.description = description;
            return this;
        }

        @DrawableRes
        public int getIcon() {
            return icon;
        }

        public Builder setIcon2(@DrawableRes final int icon) {
            this.icon = icon;
            return this;
        }
    }

}
