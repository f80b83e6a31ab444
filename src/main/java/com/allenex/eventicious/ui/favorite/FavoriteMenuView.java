/*
 * A menu view that hosts a checkbox inflated from a layout and forwards every Checkable call to
 * it, so the checked state lives only in the checkbox. setTint recolors the checkbox with a
 * two-state list: a fixed color resource when checked, and the given tint's default color at
 * reduced alpha when unchecked. The constructor must finish inflating before any of these calls,
 * since each one dereferences the checkbox.
 */
package com.allenex.eventicious.ui.favorite;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.menu.MenuView;

@Keep
public final class FavoriteMenuView extends MenuView implements Checkable
{
	/**
	 * State sets matched by index against the colors built in stateList: the first entry applies
	 * when checked, the second when not checked.
	 */
	private static final int[][] STATES = {
		new int[]{android.R.attr.state_checked},
		new int[]{-android.R.attr.state_checked}
	};

	private final CheckBox favoriteCheckBox;

	public FavoriteMenuView(final Context context)
	{
		this(context, null);
	}

	public FavoriteMenuView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, R.attr.actionButtonStyle);
	}

	public FavoriteMenuView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// Inflating with this view as root attaches the layout's children, so the lookup below can
		// find the checkbox.
		inflate(getContext(), com.allenex.powernestle.mercurydevelios.R.layout.v_favorite_menu, this);

		favoriteCheckBox = (CheckBox) findViewById(com.allenex.powernestle.mercurydevelios.R.id.favorite_menu_checkbox);
	}

	@Override
	public void setTint(final ColorStateList tint)
	{
		// A null tint leaves the checkbox's current button tint as it is.
		if (tint != null)
		{
			CompoundButtonCompat.setButtonTintList(favoriteCheckBox, stateList(tint.getDefaultColor()));
		}
	}

	private ColorStateList stateList(final int defaultColor)
	{
		// Alpha 102 of 255 is about 40% opacity; for example, a default color of 0xFFFFFFFF
		// becomes 0x66FFFFFF for the unchecked state.
		return new ColorStateList(
			STATES,
			new int[]{
				ContextCompat.getColor(getContext(), com.allenex.powernestle.mercurydevelios.R.color.sunflower_yellow),
				android.support.v4.graphics.ColorUtils.setAlphaComponent(defaultColor, 102)
			}
		);
	}

	@Override
	public void setChecked(final boolean checked)
	{
		favoriteCheckBox.setChecked(checked);
	}

	@Override
	public boolean isChecked()
	{
		return favoriteCheckBox.isChecked();
	}

	@Override
	public void toggle()
	{
		favoriteCheckBox.toggle();
	}
}
