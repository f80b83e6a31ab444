package com.allenex.eventicious.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Constraint layout that shows an icon and one line of text. Both are read from styled attributes
 * at construction, and setText and setIcon can replace them later.
 */
public class InfoView extends ConstraintLayout {

    private final TextView textView;
    private final ImageView iconView;

    public InfoView(final Context context) {
        this(context, null);
    }

    public InfoView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.infoViewStyle);
    }

    public InfoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The context is wrapped in the theme resolved from R.attr.infoViewTheme before reaching
        // super, so the inflated children and the attribute lookups below use that theme.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.infoViewTheme)), attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_info, this);

        textView = (TextView) findViewById(R.id.info_text);
        iconView = (ImageView) findViewById(R.id.info_icon);

        // Values resolve from the XML attributes, then from defStyleAttr in the wrapped theme; no
        // default style resource is given.
        final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.InfoView, defStyleAttr, 0);

        // Index 1 is read as the icon resource. Zero, meaning unset, keeps whatever image the
        // layout declares.
        final int iconResId = styledAttrs.getResourceId(1, 0);
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }

        // Index 0 is the text. An unset attribute yields null, which leaves the TextView empty.
        textView.setText(styledAttrs.getString(0));

        // The TypedArray must not be read after recycle, so both values are taken first.
        styledAttrs.recycle();
    }

    public void setText(final CharSequence text) {
        textView.setText(text);
    }

    public void setIcon(@DrawableRes final int iconResId) {
        iconView.setImageResource(iconResId);
    }

}
