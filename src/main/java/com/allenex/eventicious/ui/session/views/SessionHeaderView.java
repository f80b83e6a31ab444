/*
 * Shows a session's header, with an optional image, the title, its tracks and a tab strip driven
 * by a ViewPager. show fills in the content, and setImage either shows the image or a spacer above
 * the title. The image is loaded with Picasso at the view's measured width. Before layout that
 * width is zero, so a layout-change listener calls setImage again with the stored URL.
 * isImageLaidOut records whether the last load succeeded, so later layouts skip a reload for the
 * same URL. showTabs walks tabs that come from the ViewPager given to setViewPager, creates their
 * custom views lazily and selects one.
 */
package com.allenex.eventicious.ui.session.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.ui.common.behaviour.AppBarScrollFlags;
import com.allenex.eventicious.ui.common.behaviour.TabLayoutHost;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.tracks.TracksView;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

public final class SessionHeaderView extends FrameLayout implements TabLayoutHost {
    private final TextView titleView;
    private final TracksView tracksView;
    private final ImageView imageView;
    private final Space titleTopSpace;
    private final TabLayout tabLayout;

    private String imageUrl;
    private boolean isImageLaidOut = false;

    public SessionHeaderView(Context base) {
        this(base, null);
    }

    public SessionHeaderView(Context base, AttributeSet attrs) {
        this(base, attrs, 0);
    }

    public SessionHeaderView(Context base, AttributeSet attrs, int defStyleAttr) {
        // The themed wrapper becomes getContext(), so the layout inflated below and every child
        // view pick up the session header style rather than the caller's theme.
        super(new ContextThemeWrapper(base, R.style.Eventicious_Theme_Details_Header_Session), attrs, defStyleAttr);

        // Defaults to full width and content height; a parent that adds this view with its own
        // params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_session_header, this);

        titleView = findViewById(R.id.session_header_title);
        tracksView = findViewById(R.id.session_header_tracks);
        imageView = findViewById(R.id.session_header_image);
        titleTopSpace = findViewById(R.id.session_header_title_top_space);
        tabLayout = findViewById(R.id.session_header_tab_layout);

        // Runs after every layout pass. setImage returns early unless the width is now positive
        // and the image is not already loaded for this URL, so in practice this triggers the first
        // load once measured. Before show is called, imageUrl is null, so the image stays hidden
        // and the spacer stays visible.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setImage(imageUrl));
    }

    @Override
    public int getTabLayoutHeight() {
        return tabLayout.getHeight();
    }

    public void setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public void show(Session session) {
        setImage(session.getImage());
        titleView.setText(session.getTitle());
        final List<Track> tracks = session.getTracks();
        tracksView.setTracks(tracks);
    }

    public void showTabs(List<? extends PagerTab> tabs, int selectedPosition, boolean wasAttached) {
        tabLayout.setVisibility(VISIBLE);
        // getSelectedTabPosition is -1 when nothing is selected yet, which forces
        // selectedPosition. For example, with tab 2 selected and wasAttached false, tab 2 stays
        // selected; with wasAttached true the caller's position wins.
        final int currentSelectedIndex = tabLayout.getSelectedTabPosition();
        // Keep the tab the user already selected unless the caller forces the given position
        final int finalPosition = currentSelectedIndex < 0 || wasAttached ? selectedPosition : currentSelectedIndex;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab's view is created only once. tabs must follow the same order as the tab
                // layout and hold at least getTabCount() items.
                if (tab.getCustomView() == null) {
                    final PagerTab item = tabs.get(i);
                    item.createTabView(getContext(), tab);
                }

                ((ViewGroup) tab.getCustomView().getParent()).setClipChildren(false);

                if (i == finalPosition) {
                    tab.select();
                }
            }
        }
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(GONE);
    }

    private void setImage(String url) {
        // The comparison is made before imageUrl is overwritten and is null-safe, so null to null
        // counts as unchanged.
        final boolean isUrlChanged = !Objects.equals(imageUrl, url);
        imageUrl = url;
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(VISIBLE);
            titleTopSpace.setVisibility(GONE);

            // Load only once the view is measured, and again only if the URL changed or the last load failed
            if (imageView.getWidth() <= 0 || (isImageLaidOut && !isUrlChanged)) {
                return;
            }

            // A target height of 0 keeps the aspect ratio, and onlyScaleDown leaves smaller images
            // alone. With a width of 1080, a 2160x1000 image is decoded at 1080x500, while a
            // 540-wide image stays 540 wide. imageView also serves as the transformation.
            Picasso.get().load(url)
                    .resize(imageView.getWidth(), 0)
                    .onlyScaleDown()
                    .transform(imageView)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Marks the current URL as shown, so further layout passes do not
                            // reload it.
                            isImageLaidOut = true;
                        }

                        @Override
                        public void onError(Exception e) {
                            // Clearing the flag lets the next layout pass retry the same URL.
                            isImageLaidOut = false;
                        }
                    });
        } else {
            // With no URL, the spacer takes the image's place so the title keeps a gap above it.
            imageView.setVisibility(GONE);
            titleTopSpace.setVisibility(VISIBLE);
        }
    }

    public void setTabSelectionListener(TabSelectionAdapter listener) {
        // Removes earlier listeners first, so only the latest one receives selection events.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void setScrollBehaviour(int scrollFlags) {
        AppBarScrollFlags.applyScrollFlags(this, scrollFlags);
    }
}
