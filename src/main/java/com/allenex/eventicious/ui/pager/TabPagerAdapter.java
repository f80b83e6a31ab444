/*
 * Pager adapter that builds one page per PagerTab by calling its createView, working from its own
 * copy of the tab list. The pager keeps two pages on each side of the current one alive.
 */
package com.allenex.eventicious.ui.pager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.widget.TaggedPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TabPagerAdapter<T extends PagerTab> extends TaggedPagerAdapter {

    private final ViewPager viewPager;
    private final List<T> tabs = new ArrayList<>();

    public TabPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public View createView(int position, ViewGroup container) {
        return tabs.get(position).createView(container.getContext());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public void setItems(List<T> tabs) {
        // Lists that are equal element by element are ignored. Otherwise the copy is replaced, and
        // setting the adapter to null first makes the pager discard its old pages and rebuild them
        // from this same adapter.
        if (!Objects.equals(tabs, this.tabs)) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
            viewPager.setAdapter(null);
            viewPager.setAdapter(this);
        }
    }

    public T getTab(int position) {
        return tabs.get(position);
    }

    /**
     * Drops and recreates every page view, so each tab loads its content again.
     */
    public void retry() {
        viewPager.setAdapter(null);
        viewPager.setAdapter(this);
    }
}
