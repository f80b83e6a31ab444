/*
 * Vertical grid layout for the menu whose column count and reported width depend on how many
 * components it shows: above nine it uses the large span count and the wide dimension, otherwise
 * the small span count and the minimum width.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.allenex.powernestle.mercurydevelios.R;

final class MenuLayoutManager extends GridLayoutManager {
	private static final int LARGE_MENU_THRESHOLD = 9;

	private final int menuSpanCountLarge;
	private final int menuSpanCountSmall;
	private final int width;
	private final int minWidth;

	private int componentCount;

	MenuLayoutManager(Context context) {
		super(context, 1, 1, false);

		menuSpanCountLarge = context.getResources().getInteger(
				R.integer.menu_span_count_large);
		menuSpanCountSmall = context.getResources().getInteger(
				R.integer.menu_span_count_small);

		width = context.getResources().getDimensionPixelSize(R.dimen.menu_grid_width);
		minWidth = context.getResources().getDimensionPixelSize(R.dimen.menu_grid_min_width);
	}

	/**
	 * Reports the fixed layout width when it is positive and falls back to the real width only
	 * when the chosen dimension is zero or less.
	 */
	@Override
	public int getWidth() {
		final int result;
		final int layoutWidth = getLayoutWidth();
		if (layoutWidth > 0) {
			result = layoutWidth;
		} else {
			result = super.getWidth();
		}
		return result;
	}

	int getLayoutWidth() {
		return componentCount > LARGE_MENU_THRESHOLD ? width : minWidth;
	}

	/**
	 * The threshold is exclusive: 9 components keep the small span count, and 10 switch to the
	 * large one.
	 */
	void setComponentCount(int componentCount) {
		this.componentCount = componentCount;
		setSpanCount(componentCount > LARGE_MENU_THRESHOLD ? menuSpanCountLarge :
				menuSpanCountSmall);
	}
}
