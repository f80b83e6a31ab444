/*
 * Screen that hosts tabbed pages under a toolbar. The presenter supplies the tab list through
 * setTabs, TabPagerAdapter builds one page per tab, and TabLayout mirrors the ViewPager. Tab
 * selection, appear and disappear callbacks, activity results and permission results go to the
 * page at the selected tab's position, and the toolbar's bottom edge is pushed to the pages as a
 * top content inset. The presenter must be set before the view is attached or its navigation icon
 * is clicked, since both use it without a null check.
 */
package com.allenex.eventicious.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allenex.eventicious.App;
import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.InsetsDispatcher;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.TransitionStep.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.common.widget.ViewPager;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

public class PagerView extends ConstraintLayout
        implements PagerContract.PagerTabsView, ActivityHost.ActivityResultListener, BackPressListener,
        ViewLifecycleListener, ActivityHost.PermissionResultListener {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final Toolbar toolbar;
    private final TabPagerAdapter<PagerTab> adapter;

    private PagerContract.PagerPresenter presenter;
    private AnalyticsTracker analytics;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.pagerViewStyle);
    }

    public PagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The contentTheme attribute is wrapped around the context, so getContext() and the
        // inflated children use that theme. The styled attributes below are still read from the
        // unwrapped context.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.contentTheme)),
                attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.PagerView, defStyleAttr, 0);
        // Index 0 of the styleable can override the layout; v_pager is used when the attribute is
        // absent.
        final int layout = a.getResourceId(0, R.layout.v_pager);
        a.recycle();

        inflate(getContext(), layout, this);

        toolbar = findViewById(R.id.pager_view_toolbar);
        // The lambda reads the presenter field at click time, so it uses whichever presenter was
        // set last.
        toolbar.setNavigationOnClickListener(navView -> presenter.onNavigationClick());
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
        toolbar.setMenuInflater(new ToolbarMenuInflater(getContext()));

        tabLayout = findViewById(R.id.pager_view_tab_layout);
        // Each tab change is forwarded by its position, so the matching pages get appear and
        // disappear callbacks and the newly selected page is tracked by analytics.
        tabLayout.addOnTabSelectedListener(new TabSelectionAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                PagerView.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                PagerView.this.onTabUnselected(tab.getPosition());
            }
        });

        viewPager = findViewById(R.id.pager_view_pager);
        viewPager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
                // A page added after layout gets the current inset at once, because the toolbar's
                // layout-change listener fires only when the toolbar itself lays out. A bottom of
                // zero means the toolbar has not been laid out yet, so nothing is sent.
                if (toolbar.getBottom() > 0) {
                    dispatchContentInsets(0, toolbar.getBottom(), 0, 0);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // The adapter only sets the offscreen limit here. It attaches itself to the pager once
        // setTabs brings a list that differs from its current, initially empty, one.
        adapter = new TabPagerAdapter<>(viewPager);

        // TabLayout rebuilds its tabs whenever the pager's adapter changes, so tabs exist only
        // after setTabs has attached the adapter.
        tabLayout.setupWithViewPager(viewPager);

        // Pages are inset by the toolbar's bottom edge.
        toolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                dispatchContentInsets(0, bottom, 0, 0));

        analytics = App.from(getContext()).getComponent().getMedia();
    }

    public void setPresenter(PagerContract.PagerPresenter presenter) {
        this.presenter = presenter;
    }

    public void inflateMenu(int menu) {
        toolbar.inflateMenu(menu);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.detach();
    }

    @Override
    public void onViewAppeared() {
        // Coming back on screen re-sends the appear callback and screen tracking to the page of
        // the currently selected tab.
        onTabSelected(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onViewDisappeared() {
        onTabUnselected(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void setTabs(List<PagerTab> tabs) {
        // Pages are rebuilt only when the list has changed (see setItems). After that, tab views
        // are created only for tabs that have no custom view, so passing the same list again keeps
        // the existing tab views.
        adapter.setItems(tabs);

        // The selected position is read once, before the loop, and the tab at that index is
        // selected again while iterating.
        final int selectedTab = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tabAt = tabLayout.getTabAt(i);

            if (tabAt != null) {
                if (tabAt.getCustomView() == null) {
                    // The returned view is not set on the tab here; this code only adjusts its
                    // optional R.id.space child.
                    final View tabView = tabs.get(i).createTabView(getContext(), tabAt);

                    final View space = tabView.findViewById(R.id.space);
                    if (space != null) {
                        final ViewGroup.LayoutParams lp = space.getLayoutParams();
                        // The height is written into the existing params object without requesting
                        // layout, so it takes effect at the tab view's next layout pass.
                        lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.space_6);
                    }
                }

                if (i == selectedTab) {
                    tabAt.select();
                }
            }
        }

        // The first child of TabLayout is treated as its strip of tab views. When it is a
        // LinearLayout, a transparent divider that is space_18 wide and 1px tall is shown between
        // neighbouring tabs to space them out.
        final View tabChild = tabLayout.getChildAt(0);
        if (tabChild instanceof LinearLayout) {
            ((LinearLayout) tabChild).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            final GradientDrawable divider = new GradientDrawable();
            divider.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            divider.setSize(getResources().getDimensionPixelSize(R.dimen.space_18), 1);
            ((LinearLayout) tabChild).setDividerDrawable(divider);
        }

        // With one tab or none the strip becomes INVISIBLE rather than GONE, so it keeps its place
        // in the layout.
        if (tabs.size() <= 1) {
            tabLayout.setVisibility(INVISIBLE);
        } else {
            tabLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    private boolean onMenuItemClicked(MenuItem item) {
        // Search turns swiping off and then opens search. Any other item turns swiping back on and
        // is reported as not handled, so the toolbar passes it on.
        switch (item.getItemId()) {
            case R.id.search:
                showSearch();
                return true;
            default:
                setSwipeEnabled(true);
                return false;
        }
    }

    private void showSearch() {
        setSwipeEnabled(false);

        // The current page gets its disappear callback before the presenter clears the navigator
        // state.
        onTabUnselected(tabLayout.getSelectedTabPosition());

        presenter.openSearch();
    }

    public void setSwipeEnabled(boolean enabled) {
        viewPager.setSwipeEnabled(enabled);
    }

    private void onTabSelected(int tab) {
        // Only the upper bound is checked. A position of -1, meaning no selection, makes
        // getChildAt return null, so neither branch runs.
        if (tab < viewPager.getChildCount()) {
            final View child = viewPager.getChildAt(tab);

            if (child instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener) child).onViewAppeared();
            }

            if (child instanceof ScreenProvider) {
                analytics.trackScreen(((ScreenProvider) child).getScreenName());
            }
        }
    }

    private void onTabUnselected(int tab) {
        // Unlike onTabSelected, the child is cast without an instanceof check, so every page
        // reached here must implement ViewLifecycleListener.
        if (tab >= 0 && tab < viewPager.getChildCount()) {
            ((ViewLifecycleListener) viewPager.getChildAt(tab)).onViewDisappeared();
        }
    }

    private void dispatchContentInsets(int left, int top, int right, int bottom) {
        // Only the top value reaches the pages; zero is always sent for left, right and bottom,
        // whatever was passed.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            final View child = viewPager.getChildAt(i);
            if (child instanceof InsetsDispatcher) {
                ((InsetsDispatcher) child).dispatchContentInsets(0, top , 0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page at the selected tab's position receives the result; the permission
        // callback below follows the same rule.
        final int selectedTab = tabLayout.getSelectedTabPosition();
        if (selectedTab < viewPager.getChildCount()) {
            final View child = viewPager.getChildAt(selectedTab);

            if (child instanceof ActivityHost.ActivityResultListener) {
                ((ActivityHost.ActivityResultListener) child).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        final int selectedTab = tabLayout.getSelectedTabPosition();
        if (selectedTab < viewPager.getChildCount()) {
            final View child = viewPager.getChildAt(selectedTab);

            if (child instanceof ActivityHost.PermissionResultListener) {
                ((ActivityHost.PermissionResultListener) child).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
