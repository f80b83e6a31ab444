/*
 * A full-screen, non-cancelable dialog that lists languages and lets the user confirm one. The
 * presenter follows the window lifecycle: attaching to the window starts loading and detaching
 * disposes it, so setPresenter has to be called before show. Tapping an item records its locale
 * and shows the confirm button labelled by that item; pressing the button hands the locale to the
 * listener, while back press reports a cancel.
 */
package com.allenex.eventicious.ui.lang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.util.resources.LocaleContextWrapper;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

final class LanguageSelectorDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, LanguageContract.LanguageView {

    private LanguageContract.LanguagePresenter presenter;

    private ListView listView;

    private Button button;
    private TextView titleView;
    private TextView subtitleView;

    private AppLocale selectedLocale;
    private SelectorDialogListener listener;

    LanguageSelectorDialog(final Context context) {
        super(context, R.style.Eventicious_Theme_Languages);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow must run before setContentView, because a window feature cannot be requested
        // once content has been set.
        setupWindow();
        setContentView(R.layout.d_languages);
        // With cancel disabled the base back-press handling does not close the dialog; leaving is
        // up to the listener's onCancel.
        setCancelable(false);

        listView = (ListView) findViewById(R.id.lang_list);
        button = (Button) findViewById(R.id.lang_select);
        titleView = (TextView) findViewById(R.id.lang_title);
        subtitleView = (TextView) findViewById(R.id.lang_subtitle);

        listView.setOnItemClickListener(this);
        button.setOnClickListener(this);
    }

    void setPresenter(final LanguageContract.LanguagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attach(this);
    }

    private void setupWindow() {
        final Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Width and height are set both through setLayout and through the attributes so the
            // window fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    public void show(final List<LanguageItem> languages) {
        final LanguageAdapter adapter = new LanguageAdapter(languages, getLayoutInflater());
        listView.setAdapter(adapter);
    }

    @Override
    public void setupLocale(final AppLocale locale) {
        // Strings are read from resources for the given locale, so the title appears in that
        // language; the English subtitle is hidden when it reads the same as the title, as with an
        // English locale. The wrapper is closed after use.
        try (final LocaleContextWrapper wrapper = LocaleContextWrapper.wrap(getContext(), locale.getLocale())) {
            final String selectLanguageTitle = wrapper.getResources().getString(R.string.language_choose_title);
            final String selectLanguageTitleEn = wrapper.getResources().getString(R.string.language_choose_title_en);

            subtitleView.setText(selectLanguageTitleEn);
            titleView.setText(selectLanguageTitle);
            subtitleView.setVisibility(selectLanguageTitleEn.equals(selectLanguageTitle) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The first tap reveals the button and title while the button is still gone.
        if (button.getVisibility() == View.GONE) {
            button.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }

        final LanguageItem languageItem = (LanguageItem) parent.getAdapter().getItem(position);
        view.setActivated(true);
        // The button text comes from the tapped item, so the confirm label matches the chosen
        // language.
        button.setText(languageItem.getButtonTitle());
        selectedLocale = languageItem.getLocale();
    }

    @Override
    public void onClick(final View view) {
        // Clicks before any item is tapped, or after the listener has been removed, are ignored.
        if (selectedLocale == null || listener == null) {
            return;
        }
        listener.onLanguageSelected(this, selectedLocale);
    }

    public void setListener(final SelectorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel(this);
        }
    }
}
