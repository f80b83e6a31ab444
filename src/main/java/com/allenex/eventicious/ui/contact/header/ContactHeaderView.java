/*
 * Shows a contact's header: photo, joined name, company and job title, a favourite indicator, and
 * a tab strip whose tabs come from PagerTab objects. Callers push a HeaderData through setData,
 * link the tab strip to a pager with setViewPager, and then call showTabs, which gives each tab
 * its custom view and picks the selected one. The tab strip's height is exposed to app bar code
 * through TabLayoutHost. setScrollBehaviour hands the header itself to AppBarScrollFlags.
 */
package com.allenex.eventicious.ui.contact.header;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.behaviour.AppBarScrollFlags;
import com.allenex.eventicious.ui.common.behaviour.TabLayoutHost;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.ViewPager;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.eventicious.ui.contact.ContactContract;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ContactHeaderView extends ConstraintLayout implements TabLayoutHost {
    private final ImageView photoView;
    private final View authIndicatorView;
    private final TextView nameView;
    private final TextView companyView;
    private final TextView positionView;
    private final TabLayout tabLayout;

    public ContactHeaderView(Context context) {
        this(context, null);
    }

    public ContactHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The incoming context is wrapped in the theme that the contactDetailsHeaderTheme
        // attribute resolves to, so the inflated children pick up that theme. getContext() then
        // returns the wrapper, which is why the inflate below uses it rather than the raw context.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.contactDetailsHeaderTheme)), attrs, defStyleAttr);

        // Default params make the header span its parent's width and take only the height of its
        // content when it is added without params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.v_contact_header, this);

        // All six lookups come after the inflate, because these ids exist only once the layout has
        // been attached to this view.
        photoView = findViewById(R.id.contact_header_photo);
        nameView = findViewById(R.id.contact_header_name);
        companyView = findViewById(R.id.contact_header_company);
        positionView = findViewById(R.id.contact_header_position);
        authIndicatorView = findViewById(R.id.contact_header_auth_indicator);
        tabLayout = findViewById(R.id.contact_header_tab_layout);
    }

    @Override
    public int getTabLayoutHeight() {
        // This is the laid-out height, so it reads 0 until the tab strip has gone through layout.
        return tabLayout.getHeight();
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setData(ContactContract.HeaderData data) {
        setImage(data.getPhotoUrl());

        setName(ContactNameFormatter.joinName(data.getFirstName(), data.getLastName()));

        companyView.setText(data.getCompany());
        // GONE rather than INVISIBLE takes an empty company or title line out of the layout, so
        // the rows below move up. Null and empty strings both count as empty.
        companyView.setVisibility(TextUtils.isEmpty(data.getCompany()) ? GONE : VISIBLE);

        positionView.setText(data.getJobTitle());
        positionView.setVisibility(TextUtils.isEmpty(data.getJobTitle()) ? GONE : VISIBLE);

        // The indicator uses INVISIBLE, so its space stays reserved and the surrounding layout
        // does not shift when the favourite flag changes.
        authIndicatorView.setVisibility(data.isFavorite() ? VISIBLE : INVISIBLE);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setImage(String url) {
        final Picasso picasso = Picasso.get();
        // Cancelling first keeps an earlier, slower load from landing in the view after a newer
        // URL has been requested or after the fallback avatar below has been set.
        picasso.cancelRequest(photoView);

        if (!TextUtils.isEmpty(url)) {
            // The photo widget itself is cast to Picasso's Transformation, and that cast throws
            // ClassCastException unless the widget type implements it. The same object is also the
            // load target, cast to the platform ImageView.
            picasso.load(url)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .fit()
                    .centerCrop()
                    .transform((Transformation) photoView).into((android.widget.ImageView) photoView);
        } else {
            // A null or empty URL shows the avatar drawable directly, with no network request.
            photoView.setImageResource(R.drawable.avatar);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // The tab strip takes its tabs from the pager's adapter, and showTabs then decorates
        // whichever tabs exist at that point.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void showTabs(List<? extends PagerTab> tabs, int initialTabIndex, boolean openExisting) {
        tabLayout.setVisibility(VISIBLE);

        // Keep the currently selected tab unless the initial tab is forced
        int selectedIndex = openExisting ? -1 : tabLayout.getSelectedTabPosition();
        // A negative value means either that forcing was requested or that nothing is selected
        // yet. For example, with openExisting false and tab 2 selected, tab 2 stays selected; with
        // openExisting true and initialTabIndex 0, tab 0 is selected.
        if (selectedIndex < 0) {
            selectedIndex = initialTabIndex;
        }

        // tabs is indexed by tab position, so it must hold at least getTabCount() entries.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Custom views are created once per tab, and later calls reuse them. createTabView
                // must leave a custom view on the tab, because the clip call below reads its
                // parent; turning clipping off there lets the custom view draw outside the tab's
                // bounds.
                if (tab.getCustomView() == null) {
                    tabs.get(i).createTabView(getContext(), tab);
                }

                ((ViewGroup) tab.getCustomView().getParent()).setClipChildren(false);

                if (i == selectedIndex) {
                    tab.select();
                }
            }
        }
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(GONE);
    }

    public void setTabSelectionListener(TabSelectionAdapter listener) {
        // Removing the registered listeners first means repeated calls do not pile up listeners.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void setScrollBehaviour(int scrollBehaviour) {
        AppBarScrollFlags.applyScrollFlags(this, scrollBehaviour);
    }
}
