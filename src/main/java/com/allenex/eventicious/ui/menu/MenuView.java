/*
 * Menu screen made of a themed RecyclerView grid and a toolbar whose navigation button closes the
 * menu. It registers the item, top, divider and logo adapters on one MenuAdapter, forwards item
 * taps to the presenter, and gets item lists, the selection and the closeable state back from it.
 * showData sizes the grid from the number of calendar items, then either loads the list or applies
 * a diff, and hides the toolbar when nothing is highlighted.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.decoration.OffsetDecoration;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.menu.bottom.EventiciousLogoAdapter;
import com.allenex.eventicious.ui.menu.bottom.PartnerLogoAdapter;
import com.allenex.eventicious.ui.menu.divider.DividerAdapter;
import com.allenex.eventicious.ui.menu.items.CalendarMenuItem;
import com.allenex.eventicious.ui.menu.items.MenuItemAdapter;
import com.allenex.eventicious.ui.menu.items.MenuItemBinder;
import com.allenex.eventicious.ui.menu.top.MenuTopAdapter;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

final class MenuView extends FrameLayout
	implements ScreenProvider, TransitionStep.ViewLifecycleListener, MenuContract.MenuView2 {

	private final RecyclerView menuView;
	private final MenuLayoutManager layoutManager;

	private final MenuAdapter adapter;
	private final Toolbar toolbar;

	private MenuContract.MenuPresenterContract presenter;

	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		// The theme is the menuTheme attribute resolved in the incoming context, so the inflated
		// layout uses that resolved style.
		super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context,
				R.attr.menuTheme)), attrs, defStyleAttr);

		inflate(getContext(), R.layout.v_menu, this);

		menuView = findViewById(R.id.menu_view);
		toolbar = findViewById(R.id.menu_toolbar);

		menuView.addItemDecoration(
				OffsetDecoration.sameOffset(getContext().getResources()
						.getDimensionPixelOffset(R.dimen.menu_component_item_margin)));

		layoutManager = new MenuLayoutManager(getContext());

		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Top, divider and logo rows take the span counts their adapters compute from the
				// layout manager; every other item fills one column.
				final a_2 item = adapter.getList().get(position);
				final int result;
				if (item instanceof MenuTopAdapter.MenuTopItem) {
					result = MenuTopAdapter.getSpanCount(layoutManager);
				} else if (item instanceof DividerAdapter.DividerItem) {
					result = DividerAdapter.spanCountOf(layoutManager);
				} else if (item instanceof EventiciousLogoAdapter.EventiciousLogoItem) {
					result = EventiciousLogoAdapter.spanCountOf(layoutManager);
				} else if (item instanceof PartnerLogoAdapter.PartnerLogoItem) {
					result = PartnerLogoAdapter.spanCountOf(layoutManager);
				} else {
					result = 1;
				}
				return result;
			}
		});

		menuView.setLayoutManager(layoutManager);
		menuView.setItemAnimator(null);

		toolbar.setNavigationOnClickListener(v -> onCloseClick());

		// The adapter is created after the span lookup that reads it; the lookup runs only at
		// layout time, and by then the adapter is set.
		adapter = new MenuAdapter(menuView);
		// Register adapters
		new MenuItemAdapter() {
			@Override
			public void a(MenuItemBinder binder) {
				// presenter is read at click time, so setPresenter must run before the user can
				// tap an entry.
				presenter.selectItem(binder);
			}
		}.a(adapter);
		new MenuTopAdapter(context).a(adapter);
		new DividerAdapter().a(adapter);
		new PartnerLogoAdapter(context).a(adapter);
		new EventiciousLogoAdapter() {
			@Override
			protected void handleLogoClick(MenuConfig config) {
				config.openLink(getContext());
			}
		}.a(adapter);
	}

	void setPresenter(MenuContract.MenuPresenterContract presenter) {
		this.presenter = presenter;
	}

	@Override
	public void setItemSelected(a_2 item) {
		adapter.setActivatedItem(item);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both window attachment and the navigation appear callback attach the presenter, and both
		// matching paths detach it.
		presenter.attach(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		presenter.detach();
	}

	@Override
	public void onViewAppeared() {
		presenter.attach(this);
	}

	@Override
	public void onViewDisappeared() {
		presenter.detach();
	}

	@Override
	public void showData(final List<a_2> items) {
		int calendarCount = 0;
		for (a_2 item : items) {
			if (item instanceof CalendarMenuItem) {
				calendarCount++;
			}
		}
		// Only calendar items are counted, so ten calendars among other entries select the wide,
		// large-span layout.
		layoutManager.setComponentCount(calendarCount);
		final int minWidth = layoutManager.getLayoutWidth();
		final ViewGroup.LayoutParams params = menuView.getLayoutParams();
		// A width of zero or less falls back to filling the parent.
		params.width = minWidth > 0 ? minWidth : LayoutParams.MATCH_PARENT;
		menuView.setLayoutParams(params);

		if (adapter.getList().size() == 0) {
			// Initial load
			adapter.swap(items, true);
		} else {
			// The diff is computed against the adapter's current list before swap replaces it, and
			// is dispatched to the adapter after the swap.
			final com.minyushov.android.adapter2recyclerx.a.b diffResult = com.minyushov.android.adapter2recyclerx.a.a(
					new MenuDiffCallback(adapter.getList(), items));
			adapter.swap(items, false);
			diffResult.a(adapter);
		}
		// This check runs after the swap, so the highlight has already been remapped to the new
		// list.
		if (adapter.getActivatedItem() == null) {
			setCloseable(false);
		}
	}

	@Override
	public void setCloseable(boolean closeable) {
		if (closeable) {
			ViewAnimator2.fadeIn(toolbar, null);
		} else {
			ViewAnimator2.fadeOut(toolbar, null);
			// Hiding the close toolbar also removes the highlight, so a menu that cannot be closed
			// shows no selected entry.
			adapter.setActivatedItem(null);
		}
	}

	private void onCloseClick() {
		// Closing asks the presenter to resume rather than navigating here.
		presenter.resume();
	}

	@Override
	public String getScreenName() {
		return "Menu";
	}

	@Override
	public void onViewDestroyed() {
		ViewLifecycleUtil.unregister(this);
	}
}
