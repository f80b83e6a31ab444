/*
 * Shows a session screen: a collapsing header with tabs, a toolbar with a favorite toggle, and a
 * non-swipeable pager of SessionTab pages. The presenter is attached when the view enters a window
 * and detached when it leaves, and it pushes the session, tabs and favorite state back through the
 * SessionScreen methods. Selecting a tab, whether by the user or from showTabs, tells the old page
 * it disappeared and the new page it appeared. It also hands the new page the app bar and reports
 * the tab type to the presenter. Keyboard visibility is observed only between onViewAppeared and
 * onViewDisappeared.
 */
package com.allenex.eventicious.ui.session;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarHeaderWithTabsBehaviour;
import com.allenex.eventicious.ui.common.behaviour.ToolbarTitleScrollBehaviour;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.common.widget.ViewPager;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.eventicious.ui.pager.TabPagerAdapter;
import com.allenex.eventicious.ui.session.SessionContract.SessionScreen;
import com.allenex.eventicious.ui.session.question.KeyboardScrollBehaviour;
import com.allenex.eventicious.ui.session.views.SessionHeaderView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

final class SessionView extends FrameLayout implements SessionScreen, ViewLifecycleListener, BackPressListener {

    private final TabPagerAdapter<SessionTab> adapter;
    private final SessionHeaderView headerView;
    private final TextView toolbarTitleView;
    private final ViewPager viewPager;
    private final MenuItem favoriteMenuItem;
    private final AppBarLayout appBarLayout;
    private final View contentView;
    /**
     * Holds the keyboard observation while the view is visible; cleared, not disposed, so it can
     * be reused on the next appearance.
     */
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    private SessionContract.SessionPresenter presenter;

    /**
     * User taps on the header tabs select with byUser true and initialLaunch false, so the
     * previous page is told it disappeared.
     */
    private final TabSelectionAdapter tabSelectionListener = new TabSelectionAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            SessionView.this.onTabSelected(tab.getPosition(), false, true);
        }
    };

    public SessionView(Context context) {
        this(context, null);
    }

    public SessionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the session details theme to everything inflated below
        // through getContext().
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Session_Details), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_session, this);

        contentView = findViewById(R.id.session_content);
        headerView = findViewById(R.id.session_header);

        TabLayout tabLayout = headerView.findViewById(R.id.session_header_tab_layout);
        View titleHeaderView = headerView.findViewById(R.id.session_header_title);

        viewPager = (ViewPager) findViewById(R.id.session_viewpager);
        // Pages change only through tab selection, never by swiping.
        viewPager.setSwipeEnabled(false);

        adapter = new TabPagerAdapter<>(viewPager);

        headerView.setViewPager(viewPager);

        Toolbar toolbar = findViewById(R.id.session_toolbar);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
        toolbar.setMenuInflater(new ToolbarMenuInflater(getContext()));
        toolbar.inflateMenu(R.menu.m_favorite);

        favoriteMenuItem = toolbar.getMenu().findItem(R.id.menu_favorite);

        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);

        toolbarTitleView = toolbar.findViewById(R.id.session_toolbar_title);

        appBarLayout = findViewById(R.id.session_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new ToolbarTitleScrollBehaviour(toolbar, toolbarTitleView, titleHeaderView));
        appBarLayout.addOnOffsetChangedListener(new AppBarHeaderWithTabsBehaviour(headerView, tabLayout));
        appBarLayout.addOnOffsetChangedListener(new KeyboardScrollBehaviour(this));
    }

    /**
     * Must be called before the view is attached to a window, since onAttachedToWindow calls the
     * presenter directly.
     */
    void setPresenter(SessionContract.SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    @Override
    public void onViewAppeared() {
        disposable.add(ViewUtils.observeKeyboardShown(contentView));
    }

    @Override
    public void onViewDisappeared() {
        disposable.clear();

        // Page lifecycle is forwarded by hand, and only the current page is notified.
        View child = viewPager.getChildAt(viewPager.getCurrentItem());
        if (child instanceof ViewLifecycleListener) {
            ((ViewLifecycleListener) child).onViewDisappeared();
        }
    }

    @Override
    public void showSession(Session session) {
        toolbarTitleView.setText(session.getTitle());
        headerView.show(session);
    }

    @Override
    public void showTabs(List<SessionTab> tabs, int selectedTabIndex) {
        // An empty adapter before setItems marks the first call; on later calls the previously
        // shown page is notified when selection changes.
        boolean initialLaunch = adapter.getCount() == 0;

        adapter.setItems(tabs);

        // With a single tab the tab strip is hidden and header scroll behaviour 0 is used; with
        // several, the tabs are shown with behaviour 1.
        if (tabs.size() == 1) {
            headerView.hideTabLayout();
            onTabSelected(0, initialLaunch, false);
            headerView.setScrollBehaviour(0);
        } else {
            if (initialLaunch) {
                // On first launch the pager moves to the INFO tab if there is one, e.g. tabs
                // [SURVEYS, INFO] select index 1; selectedTabIndex goes only to the header, and
                // the page selected below comes from the pager.
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).type().equals(SessionTab.Type.INFO)) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }

            headerView.showTabs(tabs, selectedTabIndex, initialLaunch);
            headerView.setTabSelectionListener(tabSelectionListener);
            headerView.setScrollBehaviour(1);

            int selectedIndex = viewPager.getCurrentItem();
            // Clamps a stale pager position to 0, e.g. current item 2 after the tabs shrink to two
            // entries.
            if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
                selectedIndex = 0;
            }

            onTabSelected(selectedIndex, initialLaunch, false);
        }
    }

    @Override
    public void setFavoriteButtonChecked(boolean checked) {
        favoriteMenuItem.setChecked(checked);
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard of the focused child before letting the presenter decide whether back
        // was handled.
        KeyboardUtils.hideKeyboard(getFocusedChild());
        return presenter.onBackPressed();
    }

    private void onTabSelected(int index, boolean initialLaunch, boolean byUser) {
        // Before the pager has pages there is no child to notify, so selection is retried on this
        // view's next layout; the listener removes itself first and re-registers only if pages are
        // still missing.
        if (viewPager.getChildCount() == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    onTabSelected(index, initialLaunch, byUser);
                }
            });
        } else {
            // On first launch no page was shown before, so no disappearance is sent.
            if (!initialLaunch) {
                View child = viewPager.getChildAt(viewPager.getCurrentItem());
                if (child instanceof ViewLifecycleListener) {
                    ((ViewLifecycleListener) child).onViewDisappeared();
                }
            }

            viewPager.setCurrentItem(index, false);

            View child = viewPager.getChildAt(index);
            if (child instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener) child).onViewAppeared();
            }

            // byUser is passed through so the page can tell user taps from selection made by
            // showTabs.
            if (child instanceof AppBarConfigurable) {
                ((AppBarConfigurable) child).setAppBar(appBarLayout, byUser);
            }

            // Reported for every completed selection, including the first launch and the
            // single-tab case.
            presenter.onTabChanged(adapter.getTab(index).type());
        }
    }

    private boolean onMenuItemClicked(MenuItem item) {
        boolean result = true;

        if (item == favoriteMenuItem) {
            // The check state is flipped locally so the toolbar reflects the tap, then the new
            // state goes to the presenter; any other menu item returns false so it is not
            // consumed.
            item.setChecked(!item.isChecked());
            presenter.onFavoriteToggled(item.isChecked());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onViewDestroyed() {
        // Unregisters this view from view lifecycle callbacks once it is destroyed.
        ViewLifecycleUtil.unregister(this);
    }
}
