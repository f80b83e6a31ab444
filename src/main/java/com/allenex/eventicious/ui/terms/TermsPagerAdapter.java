/*
 * Pager adapter over a fixed page list that recycles its page views. Destroyed views go onto a
 * stack, and when the pager needs a new item they are popped, rebound and added back to the
 * container.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Stack;

import org.apache.commons.collections4.list.UnmodifiableList;

final class TermsPagerAdapter extends PagerAdapter {

    /**
     * Holds views removed by destroyItem; reusing them leaves no stale data because PageBinder
     * overwrites the title, text and image on every bind.
     */
    private final Stack<TermsPageView> recycledViews = new Stack<>();
    private final List<PageContract.Page> pages;

    TermsPagerAdapter(final List<PageContract.Page> pages) {
        // A read-only wrapper over the passed list, so the adapter cannot change the pages; both
        // the count and the items come from it.
        this.pages = new UnmodifiableList<>(pages);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // The page view itself is the key that instantiateItem returns, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return createPage(container, position);
    }

    public TermsPageView createPage(final ViewGroup container, final int position) {
        final Context context = container.getContext();
        final TermsPageView pageView = obtainView(context);
        final PageBinder pageBinder = new PageBinder(pages.get(position), pageView);
        pageBinder.bind();
        container.addView(pageView);

        return pageView;
    }

    private TermsPageView obtainView(final Context context) {
        final TermsPageView view;
        if (recycledViews.size() > 0) {
            view = recycledViews.pop();
        } else {
            view = new TermsPageView(context);
            // Only newly created views get ViewPager layout params; recycled views keep the params
            // they already had.
            view.setLayoutParams(new ViewPager.LayoutParams());
        }

        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final TermsPageView pageView = (TermsPageView) object;
        container.removeView(pageView);
        recycledViews.push(pageView);
    }
}
