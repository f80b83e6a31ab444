/*
 * Root view of the terms screen. It inflates the themed layout, forwards checkbox, rules-link and
 * continue-button events to the presenter, and ties the presenter's attach and detach to its
 * window lifecycle. The presenter fills a content container either with a ViewPager and a page
 * indicator or with one scrolling page and a button shadow. setPresenter must be called before the
 * view is attached to a window.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.ViewPager;
import com.allenex.powernestle.mercurydevelios.R;
import com.rd.PageIndicatorView;

import java.util.List;

final class TermsView extends FrameLayout implements ScreenProvider, TermsContract.TermsScreen {

    private TermsContract.TermsPresenter presenter;

    private final android.widget.FrameLayout contentView;
    private final Button continueButton;
    private final PageIndicatorView indicatorView;
    private final CheckBox acceptCheckbox;
    private final View shadowView;

    public TermsView(final Context context) {
        this(context, null);
    }

    public TermsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Wrapping the context in the terms theme makes the inflated layout and its children take
        // that style.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_Terms), attrs, defStyleAttr);
        inflate(getContext(), R.layout.v_terms, this);

        continueButton = findViewById(R.id.terms_continue);
        continueButton.setOnClickListener(this::onContinueButtonClick);
        contentView = findViewById(R.id.terms_content_container);
        indicatorView = findViewById(R.id.terms_pager_indicator);
        acceptCheckbox = findViewById(R.id.terms_accept_checkbox);
        // Each checkbox change goes to the presenter, which enables or disables the continue
        // button to match.
        acceptCheckbox.setOnCheckedChangeListener(this::onAcceptChanged);
        shadowView = findViewById(R.id.terms_button_shadow);

        final View rules = findViewById(R.id.terms_accept_link);
        rules.setOnClickListener(this::onRulesClick);
    }

    void setPresenter(final TermsContract.TermsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attachView starts loading first; the current checkbox state is then pushed so the button
        // matches a checkbox that is already checked, for example when this view is attached
        // again.
        presenter.attachView(this);
        presenter.onAcceptChanged(acceptCheckbox.isChecked());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter drops its view reference and clears its subscriptions, so pending results
        // no longer reach this view.
        presenter.detach();
    }

    @Override
    public void setPages(List<PageContract.Page> pages) {
        // Removes any earlier content and unhooks the indicator from the previous pager before a
        // new one is built, since either setter may run on the same container.
        contentView.removeAllViews();
        indicatorView.releaseViewPager();
        shadowView.setVisibility(GONE);
        indicatorView.setVisibility(VISIBLE);
        final ViewPager pager = new ViewPager(getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new TermsPagerAdapter(pages));
        // The indicator follows this pager for page count and selection.
        indicatorView.setViewPager(pager);
        contentView.addView(pager);
    }

    @Override
    public void setPage(PageContract.Page page) {
        // Mirror of setPages: the indicator is released and hidden and the shadow is shown,
        // because a lone page has no pager to follow.
        contentView.removeAllViews();
        indicatorView.releaseViewPager();
        indicatorView.setVisibility(GONE);
        shadowView.setVisibility(VISIBLE);
        final TermsSinglePageView pageView = new TermsSinglePageView(getContext());
        new PageBinder(page, pageView).bind();
        contentView.addView(pageView);
    }

    @Override
    public void setButtonEnabled(final boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public void setColor(final Color color) {
        // The color's int value becomes the whole screen background; the presenter sends it only
        // for MULTI_EVENT_V2 configs.
        setBackgroundColor(color.getColor());
    }

    private void onAcceptChanged(final CompoundButton compoundButton, final boolean checked) {
        presenter.onAcceptChanged(checked);
    }

    private void onRulesClick(final View view) {
        presenter.onRulesClicked();
    }

    private void onContinueButtonClick(final View view) {
        presenter.onContinueClicked();
    }

    @Override
    public String getScreenName() {
        // Fixed name that this screen reports through ScreenProvider.
        return "Auth: Terms";
    }
}
