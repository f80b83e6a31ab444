/*
 * Shows a menu item as a single icon. The constructor inflates a layout holding an image view,
 * onMenuItemSet copies the item's icon into that image, and setTint applies a color state list to
 * it.
 */
package com.allenex.eventicious.ui.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Keep;
import android.support.v4.widget.ImageViewCompat;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.menu.MenuView;
import com.allenex.eventicious.ui.common.widget.ImageView;

@Keep
public final class ActionIconMenuView extends MenuView {
    private final ImageView imageView;

    public ActionIconMenuView(Context context) {
        this(context, null);
    }

    public ActionIconMenuView(Context context, AttributeSet attrs) {
        // The default style attribute is actionButtonStyle from the R class imported above, while
        // the layout and view id come from the app's own R.
        this(context, attrs, R.attr.actionButtonStyle);
    }

    public ActionIconMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), com.allenex.powernestle.mercurydevelios.R.layout.v_action_icon, this);

        imageView = ImageView.class.cast(findViewById(com.allenex.powernestle.mercurydevelios.R.id.menu_icon));
    }

    @Override
    public void setTint(ColorStateList tintList) {
        // The tint goes through ImageViewCompat rather than a direct call on the view.
        ImageViewCompat.setImageTintList(imageView, tintList);
    }

    @Override
    protected void onMenuItemSet(MenuItem item) {
        super.onMenuItemSet(item);

        imageView.setImageDrawable(item.getIcon());
    }
}
