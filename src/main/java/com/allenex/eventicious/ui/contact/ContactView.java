/*
 * Renders an attendee's contact screen: a themed toolbar with a favorite toggle, a header with
 * tabs, and a non-swipeable pager of tab views. Window attach and detach are forwarded to the
 * presenter, which pushes title, image, header, favorite and tab data back through the screen
 * methods. Every tab change goes through onTabSelected. It tells the outgoing and incoming page
 * views that they disappeared or appeared, hands the app bar to a page that can configure it, and
 * reports the tab to the presenter.
 */
package com.allenex.eventicious.ui.contact;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarHeaderWithTabsBehaviour;
import com.allenex.eventicious.ui.common.behaviour.ToolbarTitleScrollBehaviour;
import com.allenex.eventicious.ui.common.navigation.TransitionStep.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.options.OptionsContract;
import com.allenex.eventicious.ui.common.options.OptionsMenuView;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.common.widget.ViewPager;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.eventicious.ui.contact.header.ContactHeaderView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.pager.TabPagerAdapter;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

/**
 * A screen for displaying contact info.
 */
@SuppressWarnings("CheckReturnValue")
public class ContactView extends FrameLayout implements ViewLifecycleListener, BackPressListener, ContactContract.ContactScreen {
    private final TextView titleView;
    private final MenuItem favoriteMenuItem;
    private final ContactHeaderView headerView;
    private final ViewPager viewPager;
    private final OptionsMenuView optionsButton;
    private final View contentView;

    private final TabPagerAdapter<ContactTab> adapter;
    /**
     * Holds subscriptions made in onViewAppeared; cleared in onViewDisappeared so they last only
     * while the screen is visible.
     */
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
    private final AppBarLayout appBarLayout;

    private ContactContract.ContactPresenter presenter;

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapper is applied before inflation, so the layout and getContext() use the
        // contact details theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Contact_Details), attrs, defStyleAttr);

        final View view = inflate(getContext(), R.layout.v_contact, this);

        contentView = view.findViewById(R.id.contact_content);

        final Toolbar toolbar = view.findViewById(R.id.contact_toolbar);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
        toolbar.setMenuInflater(new ToolbarMenuInflater(getContext()));
        toolbar.inflateMenu(R.menu.m_favorite);
        favoriteMenuItem = toolbar.getMenu().findItem(R.id.menu_favorite);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        titleView = toolbar.findViewById(R.id.contact_toolbar_title);

        headerView = view.findViewById(R.id.contact_header);
        View headerNameView = headerView.findViewById(R.id.contact_header_name);
        optionsButton = headerView.findViewById(R.id.contact_more_options_button);

        viewPager = view.findViewById(R.id.contact_view_pager);
        // With swiping off, pages change only through tab selection or setCurrentItem calls.
        viewPager.setSwipeEnabled(false);
        adapter = new TabPagerAdapter<>(viewPager);

        headerView.setViewPager(viewPager);

        appBarLayout = view.findViewById(R.id.contact_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new ToolbarTitleScrollBehaviour(toolbar, titleView, headerNameView));
        appBarLayout.addOnOffsetChangedListener(new AppBarHeaderWithTabsBehaviour(headerView, headerView.getTabLayout()));
    }

    void setPresenter(ContactContract.ContactPresenter presenter) {
        this.presenter = presenter;
    }

    void setOptionsMenuPresenter(OptionsContract.Presenter presenter) {
        optionsButton.setPresenter(presenter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // presenter is null until setPresenter is called, so attaching earlier throws.
        presenter.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every presenter stream; a reattached view subscribes again from scratch.
        presenter.detach();
    }

    @Override
    public void onViewAppeared() {
        disposable.add(
                ViewUtils.observeKeyboardShown(contentView)
        );
    }

    @Override
    public void onViewDisappeared() {
        // Besides dropping this view's subscriptions, only the page at the current index is told
        // it disappeared.
        disposable.clear();

        final View v = viewPager.getChildAt(viewPager.getCurrentItem());
        if (v instanceof ViewLifecycleListener) {
            ((ViewLifecycleListener) v).onViewDisappeared();
        }
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void showTitle(String title) {
        titleView.setText(title);
        headerView.setName(title);
    }

    @Override
    public void showImage(String url) {
        headerView.setImage(url);
    }

    @Override
    public void showHeaderData(ContactContract.HeaderData data) {
        headerView.setData(data);
        // The title is rebuilt from the header's first and last name, so each header update
        // overwrites a title set earlier by showTitle.
        showTitle(ContactNameFormatter.joinName(data.getFirstName(), data.getLastName()));
    }

    @Override
    public void showFavoriteButton(boolean isFavorite) {
        // Skips an unchanged checked state, so repeated emissions of the same favorite value do
        // nothing.
        if (favoriteMenuItem.isChecked() == isFavorite) {
            return;
        }

        favoriteMenuItem.setChecked(isFavorite);
    }

    @Override
    public void showTabs(List<ContactTab> tabs, int initialTabIndex) {
        // An empty adapter means this is the first call; firstShow stops onTabSelected from
        // telling a previous page it disappeared.
        final boolean firstShow = adapter.getCount() == 0;

        adapter.setItems(tabs);

        // With one tab the tab strip is hidden and that tab is selected, with scroll behaviour 0
        // instead of 1.
        if (tabs.size() == 1) {
            headerView.hideTabLayout();
            onTabSelected(0, firstShow, false);
            headerView.setScrollBehaviour(0);
        } else {
            headerView.showTabs(tabs, initialTabIndex, firstShow);
            headerView.setTabSelectionListener(tabSelectionListener);
            headerView.setScrollBehaviour(1);

            int selectedIndex = viewPager.getCurrentItem();
            // Keeps the pager's current index if still valid, otherwise falls back to 0: current
            // index 2 after the list shrinks to two tabs selects 0.
            if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
                selectedIndex = 0;
            }

            onTabSelected(selectedIndex, firstShow, false);
        }
    }

    @Override
    public void showError(@StringRes int textResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(textResId);
        // The dialog can only be closed with OK, which makes the adapter retry.
        builder.setPositiveButton(R.string.common_ok, (dialog, which) -> adapter.retry());
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public ContactTab.Type getCurrentTabType() {
        return adapter.getTab(viewPager.getCurrentItem()).getType();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.handleBack();
    }

    private void onTabSelected(final int index, final boolean firstShow, final boolean byUser) {
        // The listener removes itself before retrying, so it runs once per registration; if the
        // pager still has no children, the retry registers a new one.
        if (viewPager.getChildCount() == 0) {
            // Retry once the pager has laid out its children
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    onTabSelected(index, firstShow, byUser);
                }
            });

            return;
        }

        // On first show there is no earlier page to notify.
        if (!firstShow) {
            final View currentChild = viewPager.getChildAt(viewPager.getCurrentItem());
            if (currentChild instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener) currentChild).onViewDisappeared();
            }
        }

        viewPager.setCurrentItem(index, false);

        // byUser is true only for taps in the tab strip and is passed on to pages that configure
        // the app bar.
        final View child = viewPager.getChildAt(index);
        if (child instanceof ViewLifecycleListener) {
            ((ViewLifecycleListener) child).onViewAppeared();
        }
        if (child instanceof AppBarConfigurable) {
            ((AppBarConfigurable) child).setAppBar(appBarLayout, byUser);
        }

        // Every selection, including the automatic one made by showTabs, is reported to the
        // presenter for tracking.
        presenter.selectTab(adapter.getTab(index).getType());
    }

    private final TabSelectionAdapter tabSelectionListener = new TabSelectionAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ContactView.this.onTabSelected(tab.getPosition(), false, true);
        }
    };

    private boolean onMenuItemClicked(MenuItem item) {
        if (item == favoriteMenuItem) {
            // The item is flipped locally before the new state goes to the presenter;
            // showFavoriteButton then skips the update if the store reports that same value.
            item.setChecked(!item.isChecked());
            presenter.toggleFavorite(item.isChecked());
            return true;
        } else {
            return false;
        }
    }
}
