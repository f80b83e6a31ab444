package com.allenex.eventicious.ui.common.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * A pager adapter whose pages are views tagged with their positions.
 * <p>
 * Pages are added to and removed from the {@link android.support.v4.view.ViewPager} directly, and the stored
 * position tag is reported as the item position.
 */
public abstract class TaggedPagerAdapter extends PagerAdapter {

    /**
     * Pages are the views themselves, so a page key matches a view only when the two are equal.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Tags the page with its position. It is placed before existing children when at or before the
     * current item, and after them otherwise. The container must be a ViewPager.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) container;
        final View view = createView(position, container);

        view.setTag(R.id.viewpager_position_tag, position);
        pager.addView(view, position <= pager.getCurrentItem() ? 0 : pager.getChildCount());

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * Reports the stored position tag. The object must be a View carrying that tag.
     */
    @Override
    public int getItemPosition(Object object) {
        return (Integer) ((View) object).getTag(R.id.viewpager_position_tag);
    }

    /**
     * Creates a new view wrapping content located at a particular position.
     *
     * @param position an item position.
     * @param parent   a view's parent.
     * @return a new view.
     */
    public abstract View createView(int position, ViewGroup parent);
}
