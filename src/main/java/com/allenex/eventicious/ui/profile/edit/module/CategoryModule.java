/*
 * Renders a category header with a title and an icon, and keeps the title current while the view
 * is bound. Binding subscribes to the adapter's group-change events and rebuilds the title on each
 * one. The subscription lives in the item and is cleared on unbind, so a recycled view stops
 * reacting to the previous item. The adapter reference behind that subscription is set when the
 * adapter registers the module, which has to happen before any bind.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.ui.common.adapter.DisposableBase;
import com.allenex.eventicious.ui.profile.edit.ProfileCategory;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;

/**
 * Module for the category
 */
final class CategoryModule
        extends FieldModule<ViewGroup, CategoryModule.CategoryItem> {

    @Override
    public void bindView(ViewGroup view, CategoryItem item) {
        bindCategory(view, item);
    }

    @Override
    public void unbindView(ViewGroup view, CategoryItem item) {
        unbindCategory(view, item);
    }

    @Override
    public ViewGroup createView(ViewGroup container) {
        return createCategory(container);
    }

    /**
     * Holds the category and, through DisposableBase, the subscriptions made while bound.
     */
    static final class CategoryItem extends DisposableBase {
        final ProfileCategory category;

        public CategoryItem(ProfileCategory category) {
            this.category = category;
        }
    }

    /**
     * Set in a(ModularAdapter) and null until the adapter registers this module; bindCategory
     * dereferences it.
     */
    private ProfileEditAdapter adapter;

    public ViewGroup createCategory(ViewGroup container) {
        return (ViewGroup) LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.edit_profile_category, container, false);
    }

    public void bindCategory(ViewGroup view, CategoryItem item) {
        TextView categoryView = (TextView) view.findViewById(R.id.edit_profile_category_title);
        ImageView categoryIconView = (ImageView) view.findViewById(R.id.edit_profile_category_icon);
        categoryView.setText(categoryTitle(view.getContext(), item.category));
        categoryIconView.setImageResource(item.category.getIcon());
        // groupChanged is backed by a PublishRelay, so only changes after binding arrive, which is
        // why the title is also set just above; the lambda captures this view and item, so unbind
        // has to clear it.
        item.add(adapter.groupChanged()
                .subscribe((Consumer<Object>) o -> categoryView.setText(categoryTitle(view.getContext(), item.category))));
    }

    public void unbindCategory(ViewGroup view, CategoryItem item) {
        // Without this, each rebind would stack another subscription, and old ones would keep
        // writing into views now showing other categories.
        item.clearDisposables();
    }

    @Override
    public void a(ModularAdapter adapter) {
        super.a(adapter);
        this.adapter = (ProfileEditAdapter) adapter;
    }

    private static CharSequence categoryTitle(Context context, ProfileCategory category) {
        // With no suffix, the plain resource text is returned unchanged.
        CharSequence title = context.getResources().getText(category.getTitleResId());
        if (category.getSuffix() != null) {
            // Example: title "Work" and suffix "(2)" give "Work (2)", and the span runs from index
            // 5, just past the space, to 8, so only "(2)" is coloured; String.format turns the
            // title into a plain String first.
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s %s", title, category.getSuffix()));
            builder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lightish_green)),
                    title.length() + 1,
                    builder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            title = builder;
        }
        return title;
    }
}
